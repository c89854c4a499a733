/*
 * User service contract made up entirely of UserBaseService.
 */
package net.melbelia.iwm2.service;

import net.melbelia.iwm2.base.UserBaseService;

public interface UserService extends UserBaseService {

}
