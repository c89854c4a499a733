<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>管理员登录</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>管理员登录</h1>
<form onsubmit="return send(this, 'adminLogin', 'getLoninSuccessUI')">
<input type="hidden" name="token" value="<s:property value="token"/>">
用户名 <input name="name"> 密码 <input type="password" name="password">
<button>登录</button> <span class="msg"></span></form>
</body></html>
