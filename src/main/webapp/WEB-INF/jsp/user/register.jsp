<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>注册账号</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>注册账号</h1>
<form onsubmit="return send(this, 'userRegster', 'getRegUserSuccessUI')">
<input type="hidden" name="token" value="<s:property value="token"/>"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
用户名 <input name="name" onchange="fetch('checkUserName?zoneId=' + this.form.zoneId.value + '&amp;name=' + this.value).then(function (r) { return r.json(); }).then(function (j) { document.getElementById('nameMsg').textContent = j.message; })"> <span id="nameMsg"></span>
密码 <input type="password" name="passwd"> 确认 <input type="password" name="rePassword"> 邮箱 <input name="email"> QQ <input name="qq">
验证码 <input name="randCode" size="4"> <img src="randImage" onclick="this.src = 'randImage?' + Date.now()">
<button>注册</button> <span class="msg"></span></form>
</body></html>
