<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>修改密码</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>修改密码</h1>
<form onsubmit="return send(this, 'userGetMailRand')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> 用户名 <input name="name"> <button>发送邮件验证码</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'userChangePasswd', 'changePasswordSuccessUI')">
<input type="hidden" name="token" value="<s:property value="token"/>"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
用户名 <input name="name"> 新密码 <input type="password" name="passwd"> 确认 <input type="password" name="rePassword"> 邮件验证码 <input name="randCode">
<button>修改</button> <span class="msg"></span></form>
</body></html>
