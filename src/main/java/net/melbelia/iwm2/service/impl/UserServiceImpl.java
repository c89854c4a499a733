/*
 * Joins the UserBaseServiceImpl behaviour to the UserService interface with no additions.
 */
package net.melbelia.iwm2.service.impl;

import net.melbelia.iwm2.base.UserBaseServiceImpl;
import net.melbelia.iwm2.service.UserService;

public class UserServiceImpl extends UserBaseServiceImpl implements UserService 
{

}
