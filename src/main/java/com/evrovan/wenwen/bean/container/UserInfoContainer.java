/*
 * Holds one User parsed from a container response and supplies parseResponse, which turns the raw
 * XML text into that object. parseResponse builds a fresh XStream on each call and limits which
 * classes it may create. It also sets the date format and registers, field by field, which User,
 * LevelInfo, Settings, Stats, Category and Category2 values are read from XML attributes instead
 * of child elements. No configuration is shared between calls.
 */
package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Category;
import com.evrovan.wenwen.bean.Category.Category2;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.bean.User.LevelInfo;
import com.evrovan.wenwen.bean.User.Settings;
import com.evrovan.wenwen.bean.User.Stats;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.TimeZone;

@XStreamAlias("container")
public class UserInfoContainer extends BaseContainer {
	
	private static final long serialVersionUID = 1L;
	
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "UserInfoContainer [user=" + user + "]";
	}
	
	/**
	 * Returns null for null input; otherwise it returns the parsed container, and XStream's
	 * exceptions propagate for malformed XML or a type that is not permitted.
	 */
	public static UserInfoContainer parseResponse(String xml) {
		UserInfoContainer container = null;
		if (null != xml) {
			XStream xStream = new XStream(new DomDriver());
			// Clears every type permission first, so only the types allowed in the following steps
			// can be created; null, primitive values and arrays are added back here.
			xStream.addPermission(NoTypePermission.NONE);
			xStream.addPermission(NullPermission.NULL);
			xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
			xStream.addPermission(ArrayTypePermission.ARRAYS);
			// Allows the listed JDK types by exact class name, so for example a subclass of
			// HashMap is not covered by the HashMap entry.
			xStream.allowTypes(new Class[] { String.class, java.util.Date.class, java.util.ArrayList.class,
					java.util.LinkedList.class, java.util.HashMap.class, java.util.LinkedHashMap.class,
					java.util.HashSet.class, java.util.LinkedHashSet.class });
			// The double star also matches every subpackage of com.evrovan.wenwen.bean.
			xStream.allowTypesByWildcard(new String[] { "com.evrovan.wenwen.bean.**" });
			// Elements with no matching field are skipped instead of making fromXML throw, so
			// extra fields in a response do not break parsing.
			xStream.ignoreUnknownElements();
			// Dates must match yyyy-MM-dd HH:mm:ss, with no alternative formats, and are read in
			// the JVM's default time zone, so the same text yields different instants on machines
			// set to different zones.
			xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",null, TimeZone.getDefault()));
			// Maps the root element name container to this class, which the cast after fromXML
			// relies on.
			xStream.aliasType("container", UserInfoContainer.class);
			// Each useAttributeFor call makes the named field read from an attribute of its
			// owner's element; any field not registered this way is expected as a child element.
			xStream.useAttributeFor(User.class, "gender");
			xStream.useAttributeFor(User.class, "nickname");
			xStream.useAttributeFor(User.class, "id");
			xStream.useAttributeFor(User.class, "title");
			xStream.useAttributeFor(User.class, "level");
			xStream.useAttributeFor(User.class, "experience");
			xStream.useAttributeFor(User.class, "score");
			xStream.useAttributeFor(User.class, "name");
			xStream.useAttributeFor(User.class, "location");
			xStream.useAttributeFor(User.class, "pseudo");
			xStream.useAttributeFor(User.class, "system");
			// Implicit arrays: the values appear as repeated child elements with no wrapping
			// element and are gathered into the named array field of User.
			xStream.addImplicitArray(User.class, "keyword", String.class);
			xStream.addImplicitArray(User.class, "category", Category.class);
			xStream.addImplicitArray(User.class, "mostAnsweredCategory",Category.Category2.class);

			
			
			xStream.useAttributeFor(User.LevelInfo.class, "progress");
			xStream.useAttributeFor(User.LevelInfo.class, "deficit");
			xStream.useAttributeFor(User.LevelInfo.class, "experience");
			xStream.useAttributeFor(User.LevelInfo.class, "nextTitle");
			xStream.useAttributeFor(User.LevelInfo.class, "nextLevel");
			xStream.useAttributeFor(User.LevelInfo.class, "title");
			xStream.useAttributeFor(User.LevelInfo.class, "level");

			xStream.useAttributeFor(User.Settings.class, "qqremind");
			
			xStream.useAttributeFor(User.Stats.class, "reputation");
			xStream.useAttributeFor(User.Stats.class, "numOfHonors");
			xStream.useAttributeFor(User.Stats.class, "numOfAgreements");
			xStream.useAttributeFor(User.Stats.class, "numOfHelpedPeople");
			xStream.useAttributeFor(User.Stats.class, "numOfSolvedHelps");
			xStream.useAttributeFor(User.Stats.class, "numOfReceivedHelps");
			xStream.useAttributeFor(User.Stats.class, "numOfBestAnswers");
			xStream.useAttributeFor(User.Stats.class, "numOfAnswers");
			xStream.useAttributeFor(User.Stats.class, "numOfQuestions");
			
			xStream.useAttributeFor(Category.class, "name");
			xStream.useAttributeFor(Category.class, "id");
			
			xStream.useAttributeFor(Category.Category2.class, "name");
			xStream.useAttributeFor(Category.Category2.class, "id");
		
			// The cast holds because the root is aliased to this class; a root naming another
			// permitted bean type would make the cast fail.
			container = (UserInfoContainer) xStream.fromXML(xml);
		}
		return container;
	}

}
