<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>充值成功</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>充值成功</h1>
<p>账号 <s:property value="info.userName"/> 充值成功，获得 <s:property value="info.cash"/> 元宝。</p><p><a href="getPiontCardCashUI">继续充值</a></p>
</body></html>
