<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>生成点卡</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>生成点卡</h1>
<p><a href="getSysAdminUI">系统</a> | <a href="getSysMailUI">邮件</a> | <a href="getSysZoneUI">分区</a> | <a href="getSysDatabaseUI">数据库</a> | <a href="getSysUserInfoManageUI">用户</a> | <a href="getSysGMManageUI">GM</a> | <a href="getSysGMRegUserFormUI">注册账号</a> | <a href="getSysChangeUserPasswordUI">修改用户密码</a> | <a href="getSysPointCardManageUI">点卡</a> | <a href="getSysGMCreatPointCardUI">生成点卡</a> | <a href="loginOut">退出</a></p>
<form onsubmit="return send(this, 'adminCreatPointCard')"><input type="hidden" name="token" value="<s:property value="token"/>">
分区ID <input name="zoneId" value="16"> 数量 <input name="num" value="10"> 卡号长度 <input name="cardNumLength" value="12"> 密码长度 <input name="passwordLength" value="12">
元宝 <input name="cash" value="10"> 面额 <input name="pay" value="10"> 前缀 <input name="counTxt" value="WM">
<button>生成</button> <span class="msg"></span></form>
</body></html>
