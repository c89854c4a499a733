/*
 * Reads manage.xml from the classpath as a dom4j Document and writes a Document back over the same
 * file. getManageXML parses with external entities and external DTD loading turned off.
 * write2ManageXML pretty-prints in UTF-8. Both methods turn read or write failures into an
 * AppException with a fixed message.
 */
package net.melbelia.iwm2.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.melbelia.iwm2.excptions.AppException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class Dom4jUtil {
	/**
	 * Resolved once when the class loads. If manage.xml is not on the classpath, getResource
	 * returns null and class initialisation fails with a NullPointerException.
	 */
	public static final String MANAGE_PATH = Dom4jUtil.class.getClassLoader().getResource("manage.xml").getFile();
	
	public static Document getManageXML() throws AppException{
		SAXReader reader = new SAXReader();
		try {
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return reader.read(new File(MANAGE_PATH));
		} catch (DocumentException e) {
			throw new AppException("基本管理信息读取错误");
		} catch (SAXException e) {
			throw new AppException("基本管理信息读取错误");
		}
	}
	public static void write2ManageXML(Document document) throws AppException{
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		XMLWriter writer = null;
		try {
			writer = new XMLWriter(new FileOutputStream(MANAGE_PATH), format);
			writer.write(document);
			writer.close();
		} catch (IOException e) {
			throw new AppException("基本管理信息写出失败");
		} finally{
			// The finally block closes the writer when write throws before the close above is
			// reached. An IOException from that close is only printed.
			try {
				if (writer!=null) {
					writer.close();
				}
				writer = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
