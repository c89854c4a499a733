<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>邮箱绑定</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>邮箱绑定</h1>
<p><a href="getUserMainUI">首页</a> | <a href="getBindIdcard">证件绑定</a> | <a href="getBindEamil">邮箱绑定</a> | <a href="getChangePasswordUI">修改密码</a> | <a href="getLoginOutUI">退出</a></p>
<form onsubmit="return send(this, 'userBindEmailRand')">新邮箱 <input name="email"> <button>发送验证码</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'userBindEmail', 'getUserMainUI')"><input type="hidden" name="token" value="<s:property value="token"/>">
新邮箱 <input name="email"> 验证码 <input name="randCode"> <button>绑定</button> <span class="msg"></span></form>
</body></html>
