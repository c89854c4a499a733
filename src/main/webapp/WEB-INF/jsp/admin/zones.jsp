<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>分区管理</title><script src="<s:url value="/js/site.js"/>"></script></head>
<body>
<h1>分区管理</h1>
<p><a href="getSysAdminUI">系统</a> | <a href="getSysMailUI">邮件</a> | <a href="getSysZoneUI">分区</a> | <a href="getSysDatabaseUI">数据库</a> | <a href="getSysUserInfoManageUI">用户</a> | <a href="getSysGMManageUI">GM</a> | <a href="getSysGMRegUserFormUI">注册账号</a> | <a href="getSysChangeUserPasswordUI">修改用户密码</a> | <a href="getSysPointCardManageUI">点卡</a> | <a href="getSysGMCreatPointCardUI">生成点卡</a> | <a href="loginOut">退出</a></p>
<table id="zones"></table><script>list("getZoneList?page=1&rows=100", document.getElementById("zones"), ["id", "name", "ge", "regSw", "pointCardSw", "vipSw", "roleServiceUrl"]);</script>
<form onsubmit="return send(this, 'addZone', 'getSysZoneUI')">复制分区 ID <input name="zoneId"> <button>添加</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'removeZone', 'getSysZoneUI')">分区 ID <input name="zoneId"> <button>删除</button> <span class="msg"></span></form>
<form onsubmit="return send(this, 'updateBaseZone', 'getSysZoneUI')">
ID <input name="id"> 名称 <input name="name"> 赠送 <input name="ge" value="0"> 角色服务 <input name="roleServiceUrl">
<label><input type="checkbox" name="regSw" value="true">注册</label> <label><input type="checkbox" name="pointCardSw" value="true">点卡</label> <label><input type="checkbox" name="vipSw" value="true">VIP</label>
<button>保存</button> <span class="msg"></span></form>
</body></html>
