<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>登录</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>登录</h1>
<form onsubmit="return send(this, 'userLogin', 'getUserMainUI')">
<input type="hidden" name="token" value="<s:property value="token"/>"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
用户名 <input name="name"> 密码 <input type="password" name="passwd"> <button>登录</button> <span class="msg"></span></form>
</body></html>
