<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>用户中心</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>用户中心</h1>
<p><a href="getUserMainUI">首页</a> | <a href="getBindIdcard">证件绑定</a> | <a href="getBindEamil">邮箱绑定</a> | <a href="getChangePasswordUI">修改密码</a> | <a href="getLoginOutUI">退出</a></p>
<s:if test="userInfo != null">
<p>账号：<s:property value="userInfo.showName"/>（ID <s:property value="userInfo.id"/>），分区：<s:property value="userInfo.zoneName"/></p>
<p>VIP等级：<s:property value="userInfo.vipLevel"/>，积分：<s:property value="userInfo.integration"/>，昵称：<s:property value="userInfo.nic"/></p>
<p>邮箱绑定：<s:property value="userInfo.emailBind"/>，证件绑定：<s:property value="userInfo.idCardBind"/> <s:property value="userInfo.showTrueName"/> <s:property value="userInfo.showIdCardNumber"/></p>
<h2>角色</h2>
<table><tr><th>ID</th><th>名称</th><th>等级</th><th>职业</th></tr>
<s:iterator value="userInfo.roles"><tr><td><s:property value="roleId"/></td><td><s:property value="name"/></td><td><s:property value="level"/></td><td><s:property value="occupation"/></td></tr></s:iterator></table>
</s:if>
<form onsubmit="return send(this, 'userSetNic', 'getUserMainUI')">昵称 <input name="prompt"> <button>设置昵称</button> <span class="msg"></span></form>
</body></html>
