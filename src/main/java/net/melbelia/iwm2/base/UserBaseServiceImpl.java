/*
 * Routes each user-facing account request to the database that holds one zone. Almost every user
 * or card operation first calls setUserDao with the zone id, which picks MySQL or MSSQL
 * data-access objects from the zone's configured type and stores them in the shared userDao and
 * cardDao fields. The operation then uses those fields. Zone metadata such as name, starting cash
 * and existence always comes from adminDao, which is created once per instance. The service also
 * does card redemption, masks user details for display, works out the VIP level and emails
 * verification codes.
 */
package net.melbelia.iwm2.base;

import java.util.Date;
import java.util.List;

import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.AdminDao;
import net.melbelia.iwm2.dao.PointCardDao;
import net.melbelia.iwm2.dao.UserDao;
import net.melbelia.iwm2.domain.PointCard;
import net.melbelia.iwm2.domain.User;
import net.melbelia.iwm2.domain.UserInfo;
import net.melbelia.iwm2.excptions.AppException;
import net.melbelia.iwm2.excptions.LocalMessageException;
import net.melbelia.iwm2.utils.AppUtil;
import net.melbelia.iwm2.utils.ExpValidatorUtils;
import net.melbelia.iwm2.utils.LocalUtil;
import net.melbelia.iwm2.utils.MailSender;
import net.melbelia.iwm2.utils.MyFactory;
import net.melbelia.iwm2.view.user.fromBean.UserFromBean;

public class UserBaseServiceImpl implements UserBaseService {
	/**
	 * Zone lookups go through this admin-side data source, never through the per-zone userDao, so
	 * zone methods need no setUserDao call.
	 */
	private AdminDao adminDao = new MyFactory<AdminDao>()
			.creatDao("adminDao");
	/**
	 * Reassigned by setUserDao on each zone-scoped call. Read it only after that call in the same
	 * method, or it may point at another zone's database.
	 */
	protected UserDao userDao;
	protected PointCardDao cardDao;

	/**
	 * Fails with a user-readable message if the zone is missing or its data type is neither
	 * "mysql" nor "mssql". An AppException thrown while resolving becomes a generic system-error
	 * message.
	 */
	protected void setUserDao(int zoneId) throws Exception {
		try {
			ZoneBean zone = adminDao.getZoneById(zoneId);
			if (zone == null) {
				throw new LocalMessageException("该分区不存在或未开发注册");
			}
			String type = zone.getData().getType();
			if (type.equals("mysql")) {
				userDao = new MyFactory<UserDao>().creatDao("userMysqlDao");
				cardDao = new MyFactory<PointCardDao>().creatDao("mycardDao");
			} else if (type.equals("mssql")) {
				userDao = new MyFactory<UserDao>().creatDao("userMssqlDao");
				cardDao = new MyFactory<PointCardDao>().creatDao("msCardDao");
			} else {
				throw new LocalMessageException("不支持数据库类型的请求");
			}
		} catch (AppException e) {
			throw new LocalMessageException("系统错误");
		}
	}

	@Override
	public boolean isUserInDataBase(UserFromBean user, int zoneId)
			throws Exception {
		// Delegates by name only, so both overloads behave the same for the same user name.
		return isUserInDataBase(user.getName(), zoneId);
	}

	@Override
	public boolean isUserInDataBase(String user, int zoneId) throws Exception {
		setUserDao(zoneId);
		if (userDao.selectCountByName(user, zoneId) > 0) {
			return true;
		} else {
			return false;
		}
	}

	// 注册用户
	@Override
	public void regUser(UserFromBean user, int zoneId) throws Exception {
		setUserDao(zoneId);
		userDao.addUser(new User(user.getName(), user.getPasswd(), user
				.getEmail(), user.getQq()), zoneId);
		// The new account is credited with the zone's Ge value. The id has to be looked up again
		// by name because addUser gives back no id.
		int cash = adminDao.getZoneById(zoneId).getGe();
		if (cash > 0) {
			int userId = userDao.findUserByName(user.getName(), zoneId).getId();
			userDao.useCash(userId, cash, zoneId);
		}
	}

	// 登陆用户 false密码错
	@Override
	public boolean userLogin(UserFromBean loginfo, int zoneId) throws Exception {
		setUserDao(zoneId);
		// Builds the stored hash format: "0x" plus the MD5 of the name joined to the password. For
		// example, name "bob" and password "pw" hash the string "bobpw". Any mismatch, including a
		// missing user, returns false.
		String inputPasswd = "0x"
				+ AppUtil.StrMD5(loginfo.getName() + loginfo.getPasswd());
		String dbPasswd = userDao.queryPassword(loginfo.getName(), zoneId);
		if (inputPasswd.equals(dbPasswd)) {
			return true;
		} else {
			return false;
		}
	}

	// 取得用户
	@Override
	public User getUser(UserFromBean loginfo, int zoneId) throws Exception {
		setUserDao(zoneId);
		return userDao.findUserByName(loginfo.getName(), zoneId);
	}

	@Override
	public String usePointCard(UserFromBean user, PointCard card, int zoneId)
			throws Exception {
		return usePointCard(user.getName(), card, zoneId);
	}

	@Override
	public String usePointCard(String user, PointCard card, int zoneId)
			throws Exception {
		setUserDao(zoneId);
		User dbUser = userDao.findUserByName(user, zoneId);
		if (dbUser != null) {
			// Checks run in this order: the user exists, the card number exists, the card is
			// unused (uid 0), then the password matches. The first failure throws its own message.
			PointCard dbcard = cardDao.getCardByNum(card.getCardnum(), zoneId);
			if (dbcard != null) {
				if (dbcard.getUid() == 0) {
					// Card passwords are compared without regard to letter case, so "ab12" matches
					// "AB12".
					if (dbcard.getPassword().toUpperCase()
							.compareTo(card.getPassword().toUpperCase()) == 0) {
						int cash = dbcard.getCash();
						dbcard.setUid(dbUser.getId());
						dbcard.setUsetime(new Date());
						try {
							cardDao.useCard(dbcard, dbUser.getId(), zoneId);
							// The card face value is credited times 100. A card worth 10 adds 1000
							// and returns "10".
							userDao.useCash(dbUser.getId(), cash * 100,
									zoneId);
							return Integer.toString(cash);
						} catch (Exception e) {
							// If marking the card or crediting cash fails, the card is written
							// back with user id 0 so that it can be redeemed again.
							cardDao.useCard(dbcard, 0, zoneId);
							throw new LocalMessageException("系统错误，请联系管理员");
						}
					} else {
						throw new LocalMessageException("卡号或密码错误");
					}
				} else {
					throw new LocalMessageException("该卡已使用");
				}
			} else {
				throw new LocalMessageException("卡号错误");
			}
		} else {
			throw new LocalMessageException("该用户数据库中不存在");
		}
	}

	@Override
	public List<ZoneBean> getZones() throws Exception {
		return adminDao.getZones();
	}

	@Override
	public int getZoneCash(int zoneId) throws Exception {
		// Returns the same Ge value as getZoneGe. A missing zone fails here as a dereference, not
		// with the message that checkZoneId gives.
		return adminDao.getZoneById(zoneId).getGe();
	}

	@Override
	public void checkZoneId(int zoneId) throws Exception {
		if (adminDao.getZoneById(zoneId) == null) {
			throw new LocalMessageException("分区不存在！");
		}
	}

	@Override
	public int getZoneGe(int zoneId) throws Exception {
		return adminDao.getZoneById(zoneId).getGe();
	}

	@Override
	public UserInfo getUserInfo(User user, int zoneId) throws Exception {
		setUserDao(zoneId);
		UserInfo info = new UserInfo();
		// ID
		info.setId(user.getId());
		// 用户名（真实）
		info.setName(user.getName());

		// 邮箱
		info.setEmail(user.getEmail());
		// QQ号码
		info.setQq(user.getQq());

		// 用户名（部分）
		String showName = "";
		// Keeps the first three characters and stars the rest, so "alice" becomes "ali**". Names
		// of three or fewer characters are shown whole.
		for (int i = 0; i < user.getName().length(); i++) {
			if (i < 3) {
				showName += user.getName().toCharArray()[i];
			} else {
				showName += "*";
			}
		}
		info.setShowName(showName);

		// 分区名称
		info.setZoneName(adminDao.getZoneById(zoneId).getName());

		// 邮箱绑定
		if (user.getEmail() != null && ExpValidatorUtils.isEmail(user.getEmail())) {
			info.setEmailBind(true);
		} else {
			info.setEmailBind(false);
		}

		// 密码设置
		if (user.getPasswd().compareTo(user.getPasswd2()) == 0) {
			info.setLeve2passwd(false);
		} else {
			info.setLeve2passwd(true);
		}

		// vip等级
		int cashLog = userDao.getUserAllCash(user.getId(), zoneId)
				- getZoneGe(zoneId);
		if (cashLog < LocalUtil.getVip("vip1")) {
			info.setVipLevel(0);
		} if (cashLog >= LocalUtil.getVip("vip1")
				&& cashLog < LocalUtil.getVip("vip2")) {
			info.setVipLevel(1);
		} if (cashLog >= LocalUtil.getVip("vip2")
				&& cashLog < LocalUtil.getVip("vip3")) {
			info.setVipLevel(2);
		} if (cashLog >= LocalUtil.getVip("vip3")
				&& cashLog < LocalUtil.getVip("vip4")) {
			info.setVipLevel(3);
		} if (cashLog >= LocalUtil.getVip("vip4")
				&& cashLog < LocalUtil.getVip("vip5")) {
			info.setVipLevel(4);
		} if (cashLog >= LocalUtil.getVip("vip5")
				&& cashLog < LocalUtil.getVip("vip6")) {
			info.setVipLevel(5);
		} if (cashLog >= LocalUtil.getVip("vip6")
				&& cashLog < LocalUtil.getVip("vip7")) {
			info.setVipLevel(6);
		} if (cashLog >= LocalUtil.getVip("vip7")
				&& cashLog < LocalUtil.getVip("vip8")) {
			info.setVipLevel(7);
		} if (cashLog >= LocalUtil.getVip("vip8")
				&& cashLog < LocalUtil.getVip("vip9")) {
			info.setVipLevel(8);
		} if (cashLog >= LocalUtil.getVip("vip9")
				&& cashLog < LocalUtil.getVip("vip10")) {
			info.setVipLevel(9);
		}if (cashLog >= LocalUtil.getVip("vip10")) {
			info.setVipLevel(10);
		} 

		// 签名
		if (user.getPrompt().compareTo("0") != 0) {
			info.setNic(user.getPrompt());
		}

		// 积分
		info.setIntegration(Integer.parseInt(user.getPostalcode()));

		// 实名认证
		if (user.getIdnumber().compareTo("0") != 0) {
			info.setIdCardBind(true);

			// 真实姓名
			String showTrueName = "";
			// Only the first character of the real name is kept, so a three-character name shows
			// as one character and two stars.
			for (int i = 0; i < user.getTruename().length(); i++) {
				if (i < 1) {
					showTrueName += user.getTruename().toCharArray()[i];
				} else {
					showTrueName += "*";
				}
			}
			info.setShowTrueName(showTrueName);

			// 身份证号码
			String showIdNumber = "";
			for (int i = 0; i < user.getIdnumber().length(); i++) {
				if (i < 3) {
					showIdNumber += user.getIdnumber().toCharArray()[i];
				} else if (i > user.getIdnumber().length()-4) {
					showIdNumber += user.getIdnumber().toCharArray()[i];
				} else {
					showIdNumber += "*";
				}
			}
			info.setShowIdCardNumber(showIdNumber);

		}
		
		//用户角色
		try {
			// A role lookup that fails with LocalMessageException is only printed, so the returned
			// info simply lacks roles.
			info.setRoles(RoleService.getInstance().getRoleList(zoneId, user.getId()));
		} catch (LocalMessageException e) {
			e.printStackTrace();
		}

		return info;
	}

	@Override
	public void updeteUserDb(User user, int zoneId) throws Exception {
		setUserDao(zoneId);
		userDao.updateUser(user, zoneId);
	}

	@Override
	public void changePassword(User user, int zoneId) throws Exception {
		setUserDao(zoneId);
		userDao.changePassword(user.getName(), user.getPasswd(), zoneId);
	}

	@Override
	public String sendMailRand(String user, int zoneId) throws Exception {
		setUserDao(zoneId);
		if (userDao.selectCountByName(user, zoneId) > 0) {
			String toMail = userDao.findUserByName(user,
					zoneId).getEmail();
			// Returns the six-character code to the caller, which must keep it and compare it
			// later, since nothing here stores it.
			String code = AppUtil.getMailRand(6);
			String message = "用户：" + user + "您现在正在修改密码,您的验证码是【"
					+ code + "】，如非本人操作请及时修改密码";
			MailSender.getInstance().sendMail(toMail, message);
			return code;
		} else {
			throw new LocalMessageException("该用户未注册");
		}

	}

	@Override
	public String sendMailRand(String toMail, String userName) throws Exception {
		// Sends to the address it is given, with no database or zone lookup, so the caller must
		// already know the target address.
		String code = AppUtil.getMailRand(6);
		String message = "用户：" + userName + "您要修改邮箱的验证码是【"
				+ code + "】，如非本人操作请及时修改密码";
		MailSender.getInstance().sendMail(toMail, message);
		return code;
	}
}
