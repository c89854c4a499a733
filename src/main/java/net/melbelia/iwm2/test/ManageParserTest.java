/*
 * Parses the result of ManageParser.initialization into a ManageBean, then prints its admin and
 * each zone's database configuration. An AppException is only printed, so a parse failure does not
 * fail the test.
 */
package net.melbelia.iwm2.test;

import java.util.List;

import net.melbelia.iwm2.config.beans.DatabaseConfBean;
import net.melbelia.iwm2.config.beans.ManageBean;
import net.melbelia.iwm2.config.beans.ZoneBean;
import net.melbelia.iwm2.dao.impl.ManageParser;
import net.melbelia.iwm2.excptions.AppException;

import org.junit.Test;

public class ManageParserTest {

	@Test
	public void test() {
		try {
			ManageBean bean = ManageParser.parsManageBean(ManageParser.initialization());
			System.out.println(bean.getAdmin().toString());
			List<ZoneBean> l = bean.getZones();
			for (int i = 0; i < l.size(); i++) {
				DatabaseConfBean data = l.get(i).getData();
				System.out.println(data.toString());
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

}
