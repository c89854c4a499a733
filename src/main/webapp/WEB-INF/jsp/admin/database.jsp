<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>分区数据库</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>分区数据库</h1>
<p><a href="getSysAdminUI">系统</a> | <a href="getSysMailUI">邮件</a> | <a href="getSysZoneUI">分区</a> | <a href="getSysDatabaseUI">数据库</a> | <a href="getSysUserInfoManageUI">用户</a> | <a href="getSysGMManageUI">GM</a> | <a href="getSysGMRegUserFormUI">注册账号</a> | <a href="getSysChangeUserPasswordUI">修改用户密码</a> | <a href="getSysPointCardManageUI">点卡</a> | <a href="getSysGMCreatPointCardUI">生成点卡</a> | <a href="loginOut">退出</a></p>
<form onsubmit="return send(this, 'updateZoneDatabase')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
用户 <input name="user"> 密码 <input name="password"> 地址 <input name="url"> 库名 <input name="dname"> 端口 <input name="port">
类型 <select name="type"><option>mysql</option><option>mssql</option></select>
最大连接 <input name="maxPoolSize" value="8"> 最小连接 <input name="minPoolSize" value="2"> 初始连接 <input name="initialPoolSize" value="3">
<button>保存</button> <span class="msg"></span>
<button type="button" onclick="fetch('getZoneDatabase?zoneId=' + this.form.zoneId.value).then(function (r) { return r.text(); }).then(function (t) { document.getElementById('db').textContent = t; })">查看</button></form>
<pre id="db"></pre>
</body></html>
