<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>用户登录</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>用户登录</h1>
<iframe src="getIfremLoginUI" width="700" height="200"></iframe>
<p><a href="getRegisterUI">注册</a> | <a href="getChangePasswordUI">找回密码</a></p>
</body></html>
