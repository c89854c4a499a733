<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>出错了</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>出错了</h1>
<p>系统错误，请稍后再试。</p>
</body></html>
