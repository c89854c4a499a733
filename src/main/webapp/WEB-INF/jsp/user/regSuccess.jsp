<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>注册成功</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>注册成功</h1>
<p>账号 <s:property value="user.name"/> 注册成功，赠送 <s:property value="cash"/>。</p><p><a href="getUserMainUI">进入用户中心</a></p>
</body></html>
