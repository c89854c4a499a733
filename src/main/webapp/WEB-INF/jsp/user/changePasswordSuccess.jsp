<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>密码修改成功</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>密码修改成功</h1>
<p>用户 <s:property value="userInfo.name"/> 的新密码：<s:property value="userInfo.showPassword"/></p><p><a href="getUserMainUI">返回用户中心</a></p>
</body></html>
