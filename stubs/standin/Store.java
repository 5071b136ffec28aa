/*
 * Stand-in for the app's own server (which can't be had here): its in-memory store.
 * It starts from the seed data file beside it (seed.xml: categories, users, questions with their answers, idioms with
 * their pinyin, riddles, verses, world records, articles, places, encyclopedia entries, shops, company telephone
 * numbers, lucky-money events, messages, the current app release, the front cover and its picture file) and keeps
 * everything the app sends afterwards: questions, answers, follow-ups, comments, agreements, messages, favourites,
 * sessions, uploaded pictures and reports. Nothing is written to disk.
 */
package standin;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

	/** The seed file (see read). */
	public static final String SEED = "seed.xml";

	/** The root of seed.xml. */
	public static class Seed {
		List<CategoryRec> categories = new ArrayList<CategoryRec>();
		List<UserRec> users = new ArrayList<UserRec>();
		List<QuestionRec> questions = new ArrayList<QuestionRec>();
		List<IdiomRec> idioms = new ArrayList<IdiomRec>();
		List<RiddleRec> riddles = new ArrayList<RiddleRec>();
		List<VerseRec> verses = new ArrayList<VerseRec>();
		List<RecordRec> records = new ArrayList<RecordRec>();
		List<ArticleRec> articles = new ArrayList<ArticleRec>();
		List<PlaceRec> places = new ArrayList<PlaceRec>();
		List<BaikeRec> baike = new ArrayList<BaikeRec>();
		List<ShopRec> shops = new ArrayList<ShopRec>();
		List<FirmRec> firms = new ArrayList<FirmRec>();
		List<LuckyRec> luckymoney = new ArrayList<LuckyRec>();
		List<MsgRec> messages = new ArrayList<MsgRec>();
		ReleaseRec release;
		CoverRec cover;
	}

	public static class CategoryRec {
		public String id;
		public String name;
		public List<CategoryRec> subs = new ArrayList<CategoryRec>();
	}

	public static class UserRec {
		public String id;
		public String nickname;
		public String gender;
		public String location;
		public String introduction;
		public String photo;
		/** The QQ number (uin) that signs this user in. */
		public String qq;
		/** The WeChat account: its login code and its union id. */
		public String weixin;
		/** Whether the WeChat account follows the app's public account. */
		public boolean follows;
		public int level = 1;
		public int experience;
		public int score;
		public boolean qqremind;
		public List<String> keywords = new ArrayList<String>();
	}

	public static class QuestionRec {
		public String id;
		public String user;
		public String category;
		public String title;
		public String content;
		public int score;
		public boolean anonymous;
		/** The asker hides the location. */
		public boolean hide;
		public boolean solved;
		public Date time;
		public String toUser;
		public String place;
		public List<String> images = new ArrayList<String>();
		public List<AnswerRec> answers = new ArrayList<AnswerRec>();
	}

	public static class AnswerRec {
		public String id;
		public String user;
		public String content;
		public boolean anonymous;
		public boolean selected;
		public Date time;
		public String place;
		public List<String> images = new ArrayList<String>();
		public Set<String> agreedBy = new LinkedHashSet<String>();
		public Set<String> disagreedBy = new LinkedHashSet<String>();
		public List<FollowUpRec> followups = new ArrayList<FollowUpRec>();
		public List<CommentRec> comments = new ArrayList<CommentRec>();
	}

	public static class FollowUpRec {
		public String id;
		/** true: the asker asks again; false: the answerer answers again. */
		public boolean ask;
		public String content;
		public Date time;
		public List<String> images = new ArrayList<String>();
	}

	public static class CommentRec {
		public String user;
		public String content;
		public Date time;
	}

	public static class MsgRec {
		public String id;
		/** The user who gets the message. */
		public String to;
		/** The user whose action made it. */
		public String from;
		/** The wire value of the message type (got_answer, asked_again, ...). */
		public String type;
		public Date time;
		public boolean read;
		public String qid;
		public String aid;
		/** The follow-up of an asked_again / answered_again message. */
		public String fid;
	}

	public static class FavRec {
		public String type;
		public String qid;
		public String url;
		public Date time;
	}

	public static class IdiomRec {
		public String name;
		/** Toned pinyin, one syllable a character, separated by spaces. */
		public String pinyin;
		public String meaning;
		public String source;
	}

	public static class RiddleRec {
		public String face;
		public String answer;
		public String hint;
		public String annotation;
		public String category;
		public int difficulty;
		public List<String> prompts = new ArrayList<String>();
	}

	public static class VerseRec {
		public String title;
		public String author;
		public String dynasty;
		/** friend or lover: the theme an acrostic poem of that channel prefers. */
		public String theme;
		public String annotation;
		public List<String> lines = new ArrayList<String>();
	}

	public static class RecordRec {
		public String id;
		public String title;
		public String content;
		public String category;
		public String image;
	}

	public static class ArticleRec {
		public String id;
		public String title;
		public String content;
		public String image;
		public Date time;
	}

	public static class PlaceRec {
		public String name;
		public String formatName;
		public double latitude;
		public double longitude;
	}

	/** An encyclopedia entry, with the paragraphs (sections) it has. */
	public static class BaikeRec {
		public String lid;
		public String title;
		public String content;
		public String tag;
		public String image;
		public List<ParagraphRec> paragraphs = new ArrayList<ParagraphRec>();
	}

	public static class ParagraphRec {
		public String title;
		public String anchor;
		public String content;
	}

	/** A shop the nearby search finds; tags are separated by "|", star is tenfold (45 = 4.5). */
	public static class ShopRec {
		public String id;
		public String name;
		public String avgPrice;
		public String tags;
		public int star;
		public String phone;
		public double latitude;
		public double longitude;
	}

	/** A company's telephone number; a service number has no place. */
	public static class FirmRec {
		public String name;
		public String tel;
		public boolean serviceNumber;
		public double latitude;
		public double longitude;
	}

	public static class LuckyRec {
		public String lmid;
		public String owner;
		/** The whole amount, in Q coins, and how many shares it is split into. */
		public int total;
		public int shares;
		public Date time;
		public List<GrabRec> grabs = new ArrayList<GrabRec>();
	}

	public static class GrabRec {
		public String user;
		public int qb;
		public Date time;
	}

	public static class ReleaseRec {
		public int code;
		public int control;
		public String name;
		public String description;
	}

	public static class CoverRec {
		public String title;
		/** The picture file beside the seed that the cover shows. */
		public String picture;
		public List<String> prompts = new ArrayList<String>();
		public List<String> highlights = new ArrayList<String>();
	}

	public static class ReportRec {
		public String type;
		public Map<String, List<String>> params;
		public Map<String, byte[]> files;
		public Date time;
	}

	// The store

	final List<CategoryRec> categories;
	final Map<String, UserRec> users = new LinkedHashMap<String, UserRec>();
	final Map<String, QuestionRec> questions = new LinkedHashMap<String, QuestionRec>();
	final List<IdiomRec> idioms;
	final List<RiddleRec> riddles;
	final List<VerseRec> verses;
	final List<RecordRec> records;
	final List<ArticleRec> articles;
	final List<PlaceRec> places;
	final List<BaikeRec> baike;
	final List<ShopRec> shops;
	final List<FirmRec> firms;
	final Map<String, LuckyRec> luckyMoney = new LinkedHashMap<String, LuckyRec>();
	final ReleaseRec release;
	final CoverRec cover;
	final List<MsgRec> messages = new ArrayList<MsgRec>();
	final Map<String, List<FavRec>> favorites = new LinkedHashMap<String, List<FavRec>>();
	/** uid -> secret of its current login. */
	final Map<String, String> sessions = new LinkedHashMap<String, String>();
	/** device token -> uid (or "" when none) and action. */
	final Map<String, String> devices = new LinkedHashMap<String, String>();
	final Map<String, byte[]> pictures = new LinkedHashMap<String, byte[]>();
	final List<ReportRec> reports = new ArrayList<ReportRec>();
	final List<String> feedback = new ArrayList<String>();
	private int nextId = 1000;

	Store(Seed seed) {
		categories = seed.categories;
		for (UserRec user : seed.users) {
			users.put(user.id, user);
		}
		for (QuestionRec question : seed.questions) {
			questions.put(question.id, question);
		}
		idioms = seed.idioms;
		riddles = seed.riddles;
		verses = seed.verses;
		records = seed.records;
		articles = seed.articles;
		places = seed.places;
		baike = seed.baike;
		shops = seed.shops;
		firms = seed.firms;
		for (LuckyRec lucky : seed.luckymoney) {
			luckyMoney.put(lucky.lmid, lucky);
		}
		messages.addAll(seed.messages);
		release = seed.release;
		cover = seed.cover;
	}

	synchronized String newId() {
		return String.valueOf(++nextId);
	}

	/** A file beside this class on the class path, else beside the seed file named by the system property
	 * standin.seed, else in stubs/standin/ under the working directory. */
	static byte[] read(String name) throws IOException {
		InputStream in = Store.class.getResourceAsStream(name);
		if (in == null) {
			File seed = new File(System.getProperty("standin.seed", "stubs/standin/" + SEED)).getAbsoluteFile();
			in = new FileInputStream(name.equals(SEED) ? seed : new File(seed.getParentFile(), name));
		}
		try {
			return HttpExchangeRequest.readAll(in);
		} finally {
			in.close();
		}
	}

	static Store load() throws IOException {
		Store store = new Store((Seed) seedXStream().fromXML(new String(read(SEED), "UTF-8")));
		if (store.cover != null && store.cover.picture != null) {
			store.pictures.put(store.cover.picture, read(store.cover.picture));
		}
		return store;
	}

	/** seed.xml: plain values are attributes, lists are repeated child elements; a time is the number of days
	 * before the day the stand-in starts and the time of day ("3 09:30"). */
	static XStream seedXStream() {
		// The pure-Java provider builds each record with its constructor, so lists the seed leaves out
		// start empty.
		XStream x = new XStream(new PureJavaReflectionProvider(), new DomDriver("UTF-8"));
		x.allowTypesByWildcard(new String[] { "standin.**" });
		x.registerConverter(new AbstractSingleValueConverter() {
			@Override
			public boolean canConvert(@SuppressWarnings("rawtypes") Class type) {
				return type == Date.class;
			}

			@Override
			public Object fromString(String value) {
				String[] at = value.trim().split("[ :]");
				Calendar time = Calendar.getInstance();
				time.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(at[0]));
				time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(at[1]));
				time.set(Calendar.MINUTE, Integer.parseInt(at[2]));
				time.set(Calendar.SECOND, 0);
				return time.getTime();
			}
		});
		x.ignoreUnknownElements();
		x.useAttributeFor(String.class);
		x.useAttributeFor(int.class);
		x.useAttributeFor(boolean.class);
		x.useAttributeFor(double.class);
		x.useAttributeFor(Date.class);
		x.alias("seed", Seed.class);
		x.addImplicitCollection(Seed.class, "categories", "category", CategoryRec.class);
		x.addImplicitCollection(CategoryRec.class, "subs", "category", CategoryRec.class);
		x.addImplicitCollection(Seed.class, "users", "user", UserRec.class);
		x.addImplicitCollection(UserRec.class, "keywords", "keyword", String.class);
		x.addImplicitCollection(Seed.class, "questions", "question", QuestionRec.class);
		x.addImplicitCollection(QuestionRec.class, "images", "image", String.class);
		x.addImplicitCollection(QuestionRec.class, "answers", "answer", AnswerRec.class);
		x.addImplicitCollection(AnswerRec.class, "images", "image", String.class);
		x.addImplicitCollection(AnswerRec.class, "followups", "followup", FollowUpRec.class);
		x.addImplicitCollection(AnswerRec.class, "comments", "comment", CommentRec.class);
		x.addImplicitCollection(FollowUpRec.class, "images", "image", String.class);
		x.addImplicitCollection(Seed.class, "idioms", "idiom", IdiomRec.class);
		x.addImplicitCollection(Seed.class, "riddles", "riddle", RiddleRec.class);
		x.addImplicitCollection(RiddleRec.class, "prompts", "prompt", String.class);
		x.addImplicitCollection(Seed.class, "verses", "verse", VerseRec.class);
		x.addImplicitCollection(VerseRec.class, "lines", "line", String.class);
		x.addImplicitCollection(Seed.class, "records", "record", RecordRec.class);
		x.addImplicitCollection(Seed.class, "articles", "article", ArticleRec.class);
		x.addImplicitCollection(Seed.class, "places", "place", PlaceRec.class);
		x.addImplicitCollection(Seed.class, "baike", "baike", BaikeRec.class);
		x.addImplicitCollection(BaikeRec.class, "paragraphs", "paragraph", ParagraphRec.class);
		x.addImplicitCollection(Seed.class, "shops", "shop", ShopRec.class);
		x.addImplicitCollection(Seed.class, "firms", "firm", FirmRec.class);
		x.addImplicitCollection(Seed.class, "luckymoney", "luckymoney", LuckyRec.class);
		x.addImplicitCollection(LuckyRec.class, "grabs", "grab", GrabRec.class);
		x.addImplicitCollection(Seed.class, "messages", "message", MsgRec.class);
		x.aliasField("release", Seed.class, "release");
		x.aliasField("cover", Seed.class, "cover");
		x.addImplicitCollection(CoverRec.class, "prompts", "prompt", String.class);
		x.addImplicitCollection(CoverRec.class, "highlights", "highlight", String.class);
		return x;
	}

	// Look-ups

	UserRec user(String id) {
		return id == null ? null : users.get(id);
	}

	QuestionRec question(String id) {
		return id == null ? null : questions.get(id);
	}

	static AnswerRec answer(QuestionRec question, String aid) {
		if (question != null && aid != null) {
			for (AnswerRec answer : question.answers) {
				if (aid.equals(answer.id)) {
					return answer;
				}
			}
		}
		return null;
	}

	/** The questions, newest first. */
	List<QuestionRec> questionsNewestFirst() {
		List<QuestionRec> list = new ArrayList<QuestionRec>(questions.values());
		java.util.Collections.sort(list, new java.util.Comparator<QuestionRec>() {
			@Override
			public int compare(QuestionRec a, QuestionRec b) {
				return b.time.compareTo(a.time);
			}
		});
		return list;
	}

	/** The category and, for a top-level one, the ids of its sub-categories. */
	Set<String> categoryIds(String id) {
		Set<String> ids = new LinkedHashSet<String>();
		for (CategoryRec top : categories) {
			if (id.equals(top.id) || id.equals(top.name)) {
				ids.add(top.id);
				for (CategoryRec sub : top.subs) {
					ids.add(sub.id);
				}
			}
			for (CategoryRec sub : top.subs) {
				if (id.equals(sub.id) || id.equals(sub.name)) {
					ids.add(sub.id);
				}
			}
		}
		return ids;
	}

	void addMessage(String to, String from, String type, String qid, String aid, String fid) {
		if (to == null || to.equals(from)) {
			return;
		}
		MsgRec msg = new MsgRec();
		msg.id = newId();
		msg.to = to;
		msg.from = from;
		msg.type = type;
		msg.time = new Date();
		msg.qid = qid;
		msg.aid = aid;
		msg.fid = fid;
		messages.add(msg);
	}

	/** The distance in metres between two points (latitude, longitude in degrees). */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	int unreadCount(String uid) {
		int count = 0;
		for (MsgRec msg : messages) {
			if (msg.to.equals(uid) && !msg.read) {
				count++;
			}
		}
		return count;
	}
}
