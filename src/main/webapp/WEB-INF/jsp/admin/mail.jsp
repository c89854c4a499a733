<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>邮件服务器</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>邮件服务器</h1>
<p><a href="getSysAdminUI">系统</a> | <a href="getSysMailUI">邮件</a> | <a href="getSysZoneUI">分区</a> | <a href="getSysDatabaseUI">数据库</a> | <a href="getSysUserInfoManageUI">用户</a> | <a href="getSysGMManageUI">GM</a> | <a href="getSysGMRegUserFormUI">注册账号</a> | <a href="getSysChangeUserPasswordUI">修改用户密码</a> | <a href="getSysPointCardManageUI">点卡</a> | <a href="getSysGMCreatPointCardUI">生成点卡</a> | <a href="loginOut">退出</a></p>
<form onsubmit="return send(this, 'updateMail')">
服务器 <input name="host" value="<s:property value="mail.host"/>"> 协议 <input name="protocol" value="<s:property value="mail.protocol"/>">
账号 <input name="user" value="<s:property value="mail.user"/>"> 密码 <input type="password" name="password" value="<s:property value="mail.password"/>">
标题 <input name="title" value="<s:property value="mail.title"/>">
<button>保存</button> <span class="msg"></span></form>
</body></html>
