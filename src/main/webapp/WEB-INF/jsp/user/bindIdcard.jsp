<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>证件绑定</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>证件绑定</h1>
<p><a href="getUserMainUI">首页</a> | <a href="getBindIdcard">证件绑定</a> | <a href="getBindEamil">邮箱绑定</a> | <a href="getChangePasswordUI">修改密码</a> | <a href="getLoginOutUI">退出</a></p>
<form onsubmit="return send(this, 'userBindIdCard', 'getUserMainUI')"><input type="hidden" name="token" value="<s:property value="token"/>">
姓名 <input name="truename"> 身份证号 <input name="idnumber"> <button>绑定</button> <span class="msg"></span></form>
</body></html>
