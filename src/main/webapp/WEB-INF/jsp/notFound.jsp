<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>页面不存在</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>页面不存在</h1>
<p><a href="getLoninUI">返回管理登录</a></p>
</body></html>
