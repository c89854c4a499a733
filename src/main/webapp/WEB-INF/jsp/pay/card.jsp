<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>点卡充值</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>点卡充值</h1>
<form onsubmit="return send(this, 'payPointCard', 'getSuccessUI')">
<input type="hidden" name="token" value="<s:property value="token"/>"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
账号 <input name="userName"> 确认账号 <input name="userName2"> 卡号 <input name="cardnum"> 卡密 <input name="password">
验证码 <input name="randCode" size="4"> <img src="randImage" onclick="this.src = 'randImage?' + Date.now()">
<button>充值</button> <span class="msg"></span></form>
</body></html>
