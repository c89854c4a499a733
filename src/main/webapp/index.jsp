<% response.sendRedirect(request.getContextPath() + "/user/getUserLoginUI"); %>
