<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>充值中心</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>充值中心</h1>
<p><a href="getPiontCardCashUI">点卡充值</a></p>
</body></html>
