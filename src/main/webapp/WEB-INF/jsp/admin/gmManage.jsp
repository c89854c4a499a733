<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>GM管理</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>GM管理</h1>
<p><a href="getSysAdminUI">系统</a> | <a href="getSysMailUI">邮件</a> | <a href="getSysZoneUI">分区</a> | <a href="getSysDatabaseUI">数据库</a> | <a href="getSysUserInfoManageUI">用户</a> | <a href="getSysGMManageUI">GM</a> | <a href="getSysGMRegUserFormUI">注册账号</a> | <a href="getSysChangeUserPasswordUI">修改用户密码</a> | <a href="getSysPointCardManageUI">点卡</a> | <a href="getSysGMCreatPointCardUI">生成点卡</a> | <a href="loginOut">退出</a></p>
<form onsubmit="return list('getGMList?' + new URLSearchParams(new FormData(this)), document.getElementById('gms'), ['id', 'name'])"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> <button>GM列表</button></form>
<table id="gms"></table>
<form onsubmit="return send(this, 'adminSetUser2GM')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> 用户ID <input name="userId"> <button>设为GM</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'adminRemoveGM')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> 用户ID <input name="userId"> <button>去除GM</button> <span class="msg"></span></form>
</body></html>
