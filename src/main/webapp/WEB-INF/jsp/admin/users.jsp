<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>用户管理</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>用户管理</h1>
<p><a href="getSysAdminUI">系统</a> | <a href="getSysMailUI">邮件</a> | <a href="getSysZoneUI">分区</a> | <a href="getSysDatabaseUI">数据库</a> | <a href="getSysUserInfoManageUI">用户</a> | <a href="getSysGMManageUI">GM</a> | <a href="getSysGMRegUserFormUI">注册账号</a> | <a href="getSysChangeUserPasswordUI">修改用户密码</a> | <a href="getSysPointCardManageUI">点卡</a> | <a href="getSysGMCreatPointCardUI">生成点卡</a> | <a href="loginOut">退出</a></p>
<form onsubmit="return list('getUserList?rows=20&amp;' + new URLSearchParams(new FormData(this)), document.getElementById('users'), ['id', 'name', 'email', 'qq', 'truename', 'idnumber'])"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> 页 <input name="page" value="1"> <button>查询</button></form>
<table id="users"></table>
<form onsubmit="return send(this, 'adminSelectCountOnline')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> <button>在线人数</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'adminRemoveUser')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> 用户ID <input name="userId"> <button>删除用户</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'adminSetCashUser')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> 用户ID <input name="id"> 元宝 <input name="cash"> <button>划分</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'adminUpdateUser')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> 用户名 <input name="name"> 昵称 <input name="prompt" value="0"> 邮箱 <input name="email"> QQ <input name="qq">
姓名 <input name="truename" value="0"> 证件 <input name="idnumber" value="0"> 积分 <input name="postalcode" value="0"> 性别 <input name="gender" value="0"> 生日 <input name="birthday" value="1970-01-01">
<input type="hidden" name="answer" value="0"><input type="hidden" name="mobilenumber" value="0"><input type="hidden" name="province" value="0"><input type="hidden" name="city" value="0"><input type="hidden" name="phonenumber" value="0"><input type="hidden" name="address" value="0">
<button>更新</button> <span class="msg"></span></form>
</body></html>
