<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>管理控制台</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>管理控制台</h1>
<p><a href="getSysAdminUI">系统</a> | <a href="getSysMailUI">邮件</a> | <a href="getSysZoneUI">分区</a> | <a href="getSysDatabaseUI">数据库</a> | <a href="getSysUserInfoManageUI">用户</a> | <a href="getSysGMManageUI">GM</a> | <a href="getSysGMRegUserFormUI">注册账号</a> | <a href="getSysChangeUserPasswordUI">修改用户密码</a> | <a href="getSysPointCardManageUI">点卡</a> | <a href="getSysGMCreatPointCardUI">生成点卡</a> | <a href="loginOut">退出</a></p>
<p>管理员：<s:property value="admin.name"/>，版本 <s:property value="version"/>，<s:property value="author"/></p>
<ul><s:iterator value="zones"><li><s:property value="id"/> <s:property value="name"/></li></s:iterator></ul>
</body></html>
