<%@ page contentType="application/json;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%><%@ taglib prefix="s" uri="/struts-tags"%>
<s:property value="param" escapeHtml="false"/>
