<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>点卡管理</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>点卡管理</h1>
<p><a href="getSysAdminUI">系统</a> | <a href="getSysMailUI">邮件</a> | <a href="getSysZoneUI">分区</a> | <a href="getSysDatabaseUI">数据库</a> | <a href="getSysUserInfoManageUI">用户</a> | <a href="getSysGMManageUI">GM</a> | <a href="getSysGMRegUserFormUI">注册账号</a> | <a href="getSysChangeUserPasswordUI">修改用户密码</a> | <a href="getSysPointCardManageUI">点卡</a> | <a href="getSysGMCreatPointCardUI">生成点卡</a> | <a href="loginOut">退出</a></p>
<form onsubmit="return send(this, 'selectPonitCardTableCreat')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> <button>检查点卡表</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'adminCreatPointCardTable')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> <button>创建点卡表</button> <span class="msg"></span></form>
<form onsubmit="return list('adminGetPointCardList?rows=50&amp;' + new URLSearchParams(new FormData(this)), document.getElementById('cards'), ['id', 'cardnum', 'password', 'cash', 'pay', 'uid'])"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> 页 <input name="page" value="1"> <button>点卡列表</button></form>
<table id="cards"></table>
<form onsubmit="return send(this, 'adminDeletPointCard')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> 卡号 <input name="cardnum"> <button>删除点卡</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'adminClearPointTable')"><select name="zoneId"><s:iterator value="zones"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select> <button>清空点卡</button> <span class="msg"></span></form>
</body></html>
