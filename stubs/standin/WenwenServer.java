/*
 * Stand-in for the app's own server (which can't be had here): a small working HTTP server on the loopback interface
 * that answers every path the app's net/ApiClient calls, under the API base (http://127.0.0.1:PORT/) and the
 * lucky-money base (http://127.0.0.1:PORT/luckymoney/), in the XML <container> the app's own beans parse.
 * It keeps its data in memory (Store, started from seed.xml) and does the work itself: login hands out a uid and a
 * secret that the app sends back as its w_uid / w_key cookie; calls that need a user answer status 101 without one.
 *
 * Start: java -cp <classes and the XStream jars> standin.WenwenServer [port]   (default 8080; 0: a free port),
 * from the project folder (seed.xml is read from the class path, else from stubs/standin/seed.xml).
 */
package standin;

import com.evrovan.wenwen.bean.AHistory;
import com.evrovan.wenwen.bean.Article;
import com.evrovan.wenwen.bean.Category;
import com.evrovan.wenwen.bean.Fitem;
import com.evrovan.wenwen.bean.Msgbox;
import com.evrovan.wenwen.bean.Poem;
import com.evrovan.wenwen.bean.QHistory;
import com.evrovan.wenwen.bean.RankInfo;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.bean.container.AHistoryContainer;
import com.evrovan.wenwen.bean.container.ArticleContainer;
import com.evrovan.wenwen.bean.container.BackGroundContainer;
import com.evrovan.wenwen.bean.container.BaseContainer;
import com.evrovan.wenwen.bean.container.BindWxContainer;
import com.evrovan.wenwen.bean.container.BonusDetailContainer;
import com.evrovan.wenwen.bean.container.BonusListContainer;
import com.evrovan.wenwen.bean.container.CategoryContainer;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer;
import com.evrovan.wenwen.bean.container.CommentContainer;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.bean.container.FitemContainer;
import com.evrovan.wenwen.bean.container.IdomContainer;
import com.evrovan.wenwen.bean.container.LocationContainer;
import com.evrovan.wenwen.bean.container.MsgboxContainer;
import com.evrovan.wenwen.bean.container.PoemContainer;
import com.evrovan.wenwen.bean.container.PronunciationContainer;
import com.evrovan.wenwen.bean.container.QHistoryContainer;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.evrovan.wenwen.bean.container.RankContainer;
import com.evrovan.wenwen.bean.container.RiddleContainer;
import com.evrovan.wenwen.bean.container.Search4SayQuestionsContainer;
import com.evrovan.wenwen.bean.container.SearchSuggestionContainer;
import com.evrovan.wenwen.bean.container.SjzzContainer;
import com.evrovan.wenwen.bean.container.UserInfoContainer;
import com.evrovan.wenwen.bean.container.WeixinLoginContainer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Store.AnswerRec;
import standin.Store.ArticleRec;
import standin.Store.CategoryRec;
import standin.Store.CommentRec;
import standin.Store.FavRec;
import standin.Store.FollowUpRec;
import standin.Store.GrabRec;
import standin.Store.LuckyRec;
import standin.Store.MsgRec;
import standin.Store.PlaceRec;
import standin.Store.QuestionRec;
import standin.Store.RecordRec;
import standin.Store.ReportRec;
import standin.Store.RiddleRec;
import standin.Store.UserRec;

public class WenwenServer implements HttpHandler {

	/** The status that makes the app open its login screen (net/ToastResponseHandler). */
	public static final int NOT_LOGGED_IN = 101;
	/** The path of the lucky-money base under the server. */
	public static final String LUCKY_MONEY_PATH = "luckymoney/";

	private final HttpServer server;
	private final Store store;
	private final Search search;
	private final SecureRandom random = new SecureRandom();

	/** Thrown by a call that needs a logged-in user. */
	static class LoginNeeded extends Exception {
		private static final long serialVersionUID = 1L;
	}

	private WenwenServer(HttpServer server, Store store) {
		this.server = server;
		this.store = store;
		this.search = new Search(store);
	}

	/** Starts a server on 127.0.0.1 (port 0: a free port) with a fresh store from the seed file. */
	public static WenwenServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		WenwenServer server = new WenwenServer(http, Store.load());
		http.createContext("/", server);
		http.start();
		return server;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The API base, ending in "/". */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** The lucky-money base, ending in "/". */
	public String getLuckyMoneyBaseUrl() {
		return getBaseUrl() + LUCKY_MONEY_PATH;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		WenwenServer server = start(port);
		System.out.println("api_base_url: " + server.getBaseUrl());
		System.out.println("lucky_money_base_url: " + server.getLuckyMoneyBaseUrl());
	}

	// HTTP

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			HttpExchangeRequest request = new HttpExchangeRequest(exchange);
			String path = request.path;
			if (path.contains("/pic/")) {
				byte[] picture;
				synchronized (store) {
					picture = store.pictures.get(path.substring(path.indexOf("/pic/") + 5));
				}
				send(exchange, picture == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg",
						picture == null ? new byte[0] : picture);
				return;
			}
			if (path.startsWith("/download/") && path.endsWith(".apk")) {
				send(exchange, 200, "application/vnd.android.package-archive", apk());
				return;
			}
			if (path.startsWith("/page/") || path.endsWith("/my_lms.jsp")) {
				String page;
				synchronized (store) {
					page = page(path.endsWith("/my_lms.jsp") ? "my_lms" : path.substring(6), request);
				}
				send(exchange, page == null ? 404 : 200, "text/html; charset=UTF-8",
						(page == null ? "" : page).getBytes(StandardCharsets.UTF_8));
				return;
			}
			BaseContainer answer;
			synchronized (store) {
				UserRec me = loggedIn(request);
				try {
					answer = call(endpoint(path), request, me);
				} catch (LoginNeeded e) {
					answer = Beans.container(Container.class, NOT_LOGGED_IN, "请先登录");
				}
				if (answer == null) {
					send(exchange, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
					return;
				}
				send(exchange, 200, "text/xml; charset=UTF-8", Beans.toXml(answer).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/** Sends the whole body with its Content-Length. */
	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** The call a path names: the part after the last "/", or weixin/checkWxBind.jsp. */
	static String endpoint(String path) {
		if (path.endsWith("weixin/checkWxBind.jsp")) {
			return "weixin/checkWxBind.jsp";
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The user whose w_uid / w_key cookie matches a login, else null. */
	UserRec loggedIn(HttpExchangeRequest request) {
		String uid = request.cookies.get("w_uid");
		String key = request.cookies.get("w_key");
		if (uid != null && key != null && key.equals(store.sessions.get(uid))) {
			return store.user(uid);
		}
		return null;
	}

	static UserRec need(UserRec me) throws LoginNeeded {
		if (me == null) {
			throw new LoginNeeded();
		}
		return me;
	}

	static Container status(int status, String message) {
		return Beans.container(Container.class, status, message);
	}

	BaseContainer call(String name, HttpExchangeRequest r, UserRec me) throws LoginNeeded, IOException {
		Beans beans = new Beans(store, me);
		if ("login".equals(name)) {
			return login(r);
		} else if ("weixin/checkWxBind.jsp".equals(name)) {
			UserRec user = userByWeixin(r.get("unionId"));
			return Beans.set(Beans.ok(BindWxContainer.class), "bindWeixin", user != null && user.follows);
		} else if ("user".equals(name)) {
			UserRec user = store.user(r.get("id") != null ? r.get("id") : me == null ? null : me.id);
			if (user == null) {
				return Beans.container(UserInfoContainer.class, 1, "用户不存在");
			}
			UserInfoContainer container = Beans.ok(UserInfoContainer.class);
			Beans.set(container, "user", beans.user(user));
			return container;
		} else if ("setuser".equals(name)) {
			return setUser(r, need(me));
		} else if ("rankoftoday".equals(name)) {
			return rank(r.get("uid") != null ? r.get("uid") : me == null ? null : me.id, r.getInt("count", 10));
		} else if ("categories".equals(name)) {
			CategoryContainer container = Beans.ok(CategoryContainer.class);
			List<Category.Category1> list = new ArrayList<Category.Category1>();
			for (CategoryRec top : store.categories) {
				List<Category.Category2> subs = new ArrayList<Category.Category2>();
				for (CategoryRec sub : top.subs) {
					subs.add(Beans.set(Beans.set(Beans.make(Category.Category2.class), "id", sub.id), "name", sub.name));
				}
				Category.Category1 category1 = Beans.make(Category.Category1.class);
				Beans.set(category1, "id", top.id);
				Beans.set(category1, "name", top.name);
				Beans.set(category1, "category2", subs);
				list.add(category1);
			}
			Beans.set(container, "category1", list);
			return container;
		} else if ("recquestions".equals(name)) {
			return recommended(r, me, beans);
		} else if ("catquestions".equals(name)) {
			String category = r.get("category");
			List<QuestionRec> list = new ArrayList<QuestionRec>();
			java.util.Set<String> ids = Search.isEmpty(category) ? null : store.categoryIds(category);
			for (QuestionRec question : store.questionsNewestFirst()) {
				if (ids == null || ids.contains(question.category)) {
					list.add(question);
				}
			}
			return questionList(Search.page(list, r.getInt("offset", 0), r.getInt("limit", 20)), beans);
		} else if ("q".equals(name)) {
			QuestionRec question = store.question(r.get("id"));
			if (question == null) {
				return Beans.container(QuestionDetailContainer.class, 1, "问题不存在");
			}
			QuestionDetailContainer container = Beans.ok(QuestionDetailContainer.class);
			Beans.set(container, "question", beans.detailQuestion(question));
			Beans.set(container, "wapinfo", Beans.set(Beans.make(QuestionDetailContainer.Wapinfo.class), "url",
					getBaseUrl() + "page/q?id=" + question.id));
			return container;
		} else if ("search4say".equals(name)) {
			Search4SayQuestionsContainer container = Beans.ok(Search4SayQuestionsContainer.class);
			ArrayList<com.evrovan.wenwen.bean.Question> list = new ArrayList<com.evrovan.wenwen.bean.Question>();
			for (QuestionRec question : Search.page(search.questions(r.get("query")), r.getInt("offset", 0),
					r.getInt("limit", 10))) {
				list.add(beans.searchQuestion(question));
			}
			Beans.set(container, "question", list);
			return container;
		} else if ("questionhistory".equals(name)) {
			need(me);
			List<QuestionRec> mine = new ArrayList<QuestionRec>();
			for (QuestionRec question : store.questionsNewestFirst()) {
				if (me.id.equals(question.user)) {
					mine.add(question);
				}
			}
			ArrayList<QHistory.Question> list = new ArrayList<QHistory.Question>();
			for (QuestionRec question : Search.page(mine, r.getInt("offset", 0), r.getInt("limit", 10))) {
				list.add(beans.historyQuestion(question));
			}
			QHistoryContainer container = Beans.ok(QHistoryContainer.class);
			Beans.set(container, "qhistory", Beans.set(Beans.make(QHistory.class), "question", list));
			return container;
		} else if ("answerhistory".equals(name)) {
			need(me);
			List<QuestionRec> answered = new ArrayList<QuestionRec>();
			List<AnswerRec> mine = new ArrayList<AnswerRec>();
			for (QuestionRec question : store.questionsNewestFirst()) {
				for (AnswerRec answer : question.answers) {
					if (me.id.equals(answer.user)) {
						answered.add(question);
						mine.add(answer);
						break;
					}
				}
			}
			int offset = r.getInt("offset", 0);
			ArrayList<AHistory.Question> list = new ArrayList<AHistory.Question>();
			List<QuestionRec> page = Search.page(answered, offset, r.getInt("limit", 10));
			for (int i = 0; i < page.size(); i++) {
				list.add(beans.answeredQuestion(page.get(i), mine.get(offset + i)));
			}
			AHistoryContainer container = Beans.ok(AHistoryContainer.class);
			Beans.set(container, "ahistory", Beans.set(Beans.make(AHistory.class), "question", list));
			return container;
		} else if ("ask".equals(name)) {
			return ask(r, need(me));
		} else if ("answer".equals(name)) {
			return answer(r, need(me));
		} else if ("followup".equals(name)) {
			return followUp(r, need(me));
		} else if ("agree".equals(name)) {
			return agree(r, need(me));
		} else if ("select".equals(name)) {
			return select(r, need(me));
		} else if ("comments".equals(name)) {
			AnswerRec answer = Store.answer(store.question(r.get("qid")), r.get("aid"));
			if (answer == null) {
				return Beans.container(CommentContainer.class, 1, "回答不存在");
			}
			ArrayList<com.evrovan.wenwen.bean.Comment> list = new ArrayList<com.evrovan.wenwen.bean.Comment>();
			for (CommentRec comment : answer.comments) {
				list.add(beans.comment(comment));
			}
			return Beans.set(Beans.ok(CommentContainer.class), "comment", list);
		} else if ("comment".equals(name)) {
			need(me);
			AnswerRec answer = Store.answer(store.question(r.get("qid")), r.get("aid"));
			if (answer == null) {
				return status(1, "回答不存在");
			}
			if (Search.isEmpty(r.get("content"))) {
				return status(1, "评论不能为空");
			}
			CommentRec comment = new CommentRec();
			comment.user = me.id;
			comment.content = r.get("content").trim();
			comment.time = new Date();
			answer.comments.add(comment);
			return status(0, "评论成功");
		} else if ("msgbox".equals(name)) {
			need(me);
			List<MsgRec> mine = new ArrayList<MsgRec>();
			for (MsgRec msg : store.messages) {
				if (msg.to.equals(me.id)) {
					mine.add(0, msg);
				}
			}
			ArrayList<Msgbox.Msg> list = new ArrayList<Msgbox.Msg>();
			for (MsgRec msg : Search.page(mine, r.getInt("offset", 0), r.getInt("limit", 20))) {
				list.add(beans.message(msg));
			}
			MsgboxContainer container = Beans.ok(MsgboxContainer.class);
			Beans.set(container, "msgbox", Beans.set(Beans.make(Msgbox.class), "msg", list));
			return container;
		} else if ("readmsg".equals(name) || "deletemsg".equals(name)) {
			need(me);
			List<String> ids = r.getAll("id");
			for (Iterator<MsgRec> it = store.messages.iterator(); it.hasNext();) {
				MsgRec msg = it.next();
				if (msg.to.equals(me.id) && ids.contains(msg.id)) {
					if ("readmsg".equals(name)) {
						msg.read = true;
					} else {
						it.remove();
					}
				}
			}
			return status(0, "成功");
		} else if ("addfavorite".equals(name)) {
			return addFavorite(r, need(me));
		} else if ("favorite".equals(name)) {
			return favorites(r, need(me), beans);
		} else if ("smartbox".equals(name)) {
			SearchSuggestionContainer container = Beans.ok(SearchSuggestionContainer.class);
			return Beans.set(container, "suggestion", new ArrayList<String>(search.suggestions(r.get("query"))));
		} else if ("say".equals(name)) {
			double[] geo = null;
			try {
				geo = new double[] { Double.parseDouble(r.get("latitude")), Double.parseDouble(r.get("longitude")) };
				if (geo[0] == 0 && geo[1] == 0) {
					geo = null;
				}
			} catch (RuntimeException e) {
				// no position sent
			}
			return search.say(r.get("query"), beans, geo, getBaseUrl());
		} else if ("idioms".equals(name)) {
			return idioms(r);
		} else if ("sjzz".equals(name)) {
			List<Sjzz> list = new ArrayList<Sjzz>();
			for (RecordRec record : Search.page(search.records(r.get("action"), r.get("query")), r.getInt("offset", 0),
					r.getInt("limit", 10))) {
				list.add(Search.record(record, getBaseUrl()));
			}
			SjzzContainer container = Beans.ok(SjzzContainer.class);
			Beans.set(container, "sjzz", list);
			return container;
		} else if ("riddle".equals(name)) {
			ArrayList<Riddle> list = new ArrayList<Riddle>();
			List<RiddleRec> found = search.riddles(r.get("action"), r.get("query"), r.getInt("difficulty", 0));
			if ("category".equals(r.get("action"))) {
				// a game gets its riddles in a new order each time
				Collections.shuffle(found, random);
			}
			for (RiddleRec riddle : Search.page(found, r.getInt("offset", 0), r.getInt("limit", 10))) {
				list.add(search.riddle(riddle));
			}
			return Beans.set(Beans.ok(RiddleContainer.class), "riddle", list);
		} else if ("poem".equals(name)) {
			String key = channelKey(r);
			String url = null;
			try {
				url = getBaseUrl() + "page/poem?query=" + URLEncoder.encode(String.valueOf(r.get("query")), "UTF-8")
						+ "&" + key + "=true";
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			List<Poem> poems = search.poems(r.get("query"), key, url);
			PoemContainer container = Beans.ok(PoemContainer.class);
			return Beans.set(container, "poem", new ArrayList<Poem>(poems));
		} else if ("articles".equals(name)) {
			// the daily digest: an issue for every four stored articles, shown as its first one, the four as its items
			ArrayList<Article> issues = new ArrayList<Article>();
			for (int i = 0; i < store.articles.size(); i += 4) {
				Article issue = article(store.articles.get(i));
				for (ArticleRec rec : store.articles.subList(i, Math.min(i + 4, store.articles.size()))) {
					Article.Item item = Beans.make(Article.Item.class);
					Beans.set(item, "title", rec.title);
					Beans.set(item, "uri", articleUri(rec));
					issue.getItem().add(item);
				}
				issues.add(issue);
			}
			ArrayList<Article> list = new ArrayList<Article>(
					Search.page(issues, r.getInt("offset", 0), r.getInt("limit", 10)));
			return Beans.set(Beans.ok(ArticleContainer.class), "articles", list);
		} else if ("frontcover".equals(name)) {
			return frontCover();
		} else if ("location".equals(name)) {
			PlaceRec place = nearest(r.get("latitude"), r.get("longitude"));
			if (place == null) {
				return Beans.container(LocationContainer.class, 1, "无法定位");
			}
			LocationContainer container = Beans.ok(LocationContainer.class);
			com.evrovan.wenwen.bean.Location location = new com.evrovan.wenwen.bean.Location();
			Beans.set(location, "name", place.name);
			Beans.set(location, "formatName", place.formatName != null ? place.formatName : place.name);
			return Beans.set(container, "location", location);
		} else if ("report".equals(name)) {
			ReportRec report = new ReportRec();
			report.type = r.get("type");
			report.params = new LinkedHashMap<String, List<String>>(r.params);
			report.files = new LinkedHashMap<String, byte[]>(r.files);
			report.time = new Date();
			store.reports.add(report);
			return status(0, "成功");
		} else if ("feedback".equals(name)) {
			if (Search.isEmpty(r.get("content"))) {
				return status(1, "反馈内容不能为空");
			}
			store.feedback.add(r.get("content"));
			return status(0, "谢谢您的反馈");
		} else if ("device".equals(name)) {
			String token = r.get("token");
			if (Search.isEmpty(token)) {
				return status(1, "缺少设备标识");
			}
			if ("unbind".equals(r.get("action"))) {
				store.devices.remove(token);
			} else {
				store.devices.put(token, me == null ? "" : me.id);
			}
			return status(0, "成功");
		} else if ("checkupdate".equals(name)) {
			return checkUpdate(me);
		} else if ("GetUser".equals(name)) {
			return luckyUser(need(me));
		} else if ("GetLuckyMoney".equals(name)) {
			return luckyMoney(r.get("lmid"), me);
		} else if ("Distribute".equals(name)) {
			return distribute(r.get("lmid"), need(me));
		}
		return null;
	}

	// Login

	/** WeChat tells the server that the account now follows the app's public account. */
	public void follow(String weixin) {
		synchronized (store) {
			UserRec user = userByWeixin(weixin);
			if (user != null) {
				user.follows = true;
			}
		}
	}

	UserRec userByWeixin(String account) {
		if (!Search.isEmpty(account)) {
			for (UserRec user : store.users.values()) {
				if (account.equals(user.weixin)) {
					return user;
				}
			}
		}
		return null;
	}

	/**
	 * weixin: the code names the WeChat account that signed in; qq: uin and skey of the QQ login. A known account logs
	 * its user in, a new one gets a new user. The ticket's uid and secret are the cookie w_uid / w_key.
	 */
	BaseContainer login(HttpExchangeRequest r) {
		String type = r.get("type");
		UserRec user = null;
		boolean created = false;
		if ("weixin".equals(type)) {
			String code = r.get("code");
			if (Search.isEmpty(code)) {
				return Beans.container(WeixinLoginContainer.class, 1, "微信授权失败");
			}
			user = userByWeixin(code);
			if (user == null) {
				user = new UserRec();
				user.weixin = code;
				user.nickname = "微信用户" + code.substring(0, Math.min(4, code.length()));
				created = true;
			}
		} else if ("qq".equals(type)) {
			String uin = r.get("uin");
			if (Search.isEmpty(uin) || Search.isEmpty(r.get("skey"))) {
				return Beans.container(WeixinLoginContainer.class, 1, "QQ登录失败");
			}
			for (UserRec known : store.users.values()) {
				if (uin.equals(known.qq)) {
					user = known;
				}
			}
			if (user == null) {
				user = new UserRec();
				user.qq = uin;
				user.nickname = "QQ用户" + uin;
				created = true;
			}
		} else {
			return Beans.container(WeixinLoginContainer.class, 1, "不支持的登录方式");
		}
		if (created) {
			user.id = store.newId();
			user.score = 20;
			store.users.put(user.id, user);
		}
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder secret = new StringBuilder();
		for (byte b : bytes) {
			secret.append(String.format("%02x", b & 0xff));
		}
		store.sessions.put(user.id, secret.toString());
		WeixinLoginContainer container = Beans.ok(WeixinLoginContainer.class);
		WeixinLoginContainer.Ticket ticket = Beans.make(WeixinLoginContainer.Ticket.class);
		Beans.set(ticket, "uid", user.id);
		Beans.set(ticket, "secret", secret.toString());
		Beans.set(ticket, "wxUnionId", user.weixin);
		// the uid as shared links carry it
		Beans.set(ticket, "encodedUid", Long.toHexString(Long.parseLong(user.id)));
		Beans.set(container, "ticket", ticket);
		return container;
	}

	// Users

	BaseContainer setUser(HttpExchangeRequest r, UserRec me) {
		boolean changed = false;
		byte[] photo = r.files.get("photo");
		if (photo != null) {
			String path = "up/portrait-" + me.id + "-" + store.newId() + ".jpg";
			store.pictures.put(path, photo);
			me.photo = path;
			changed = true;
		}
		if (r.has("keyword")) {
			me.keywords.clear();
			for (String keyword : r.getAll("keyword")) {
				if (!Search.isEmpty(keyword) && !me.keywords.contains(keyword.trim())) {
					me.keywords.add(keyword.trim());
				}
			}
			changed = true;
		}
		if (r.has("qqremind")) {
			me.qqremind = Boolean.parseBoolean(r.get("qqremind"));
			changed = true;
		}
		if (r.has("gender")) {
			if (!"male".equals(r.get("gender")) && !"female".equals(r.get("gender"))) {
				return status(1, "性别只能是male或female");
			}
			me.gender = r.get("gender");
			changed = true;
		}
		if (r.has("location")) {
			me.location = r.get("location");
			changed = true;
		}
		if (r.has("introduction")) {
			me.introduction = r.get("introduction");
			changed = true;
		}
		if (r.has("nickname")) {
			if (Search.isEmpty(r.get("nickname"))) {
				return status(1, "昵称不能为空");
			}
			me.nickname = r.get("nickname").trim();
			changed = true;
		}
		return changed ? status(0, "修改成功") : status(1, "没有要修改的内容");
	}

	static boolean sameDay(Date a, Date b) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		return day.format(a).equals(day.format(b));
	}

	/**
	 * Users by their answers of today (then by score); the own entry of the user named by uid (else of the logged-in
	 * user) follows the list.
	 */
	BaseContainer rank(String uid, int count) {
		Date today = new Date();
		final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		final Map<String, Date> last = new LinkedHashMap<String, Date>();
		for (UserRec user : store.users.values()) {
			counts.put(user.id, 0);
		}
		for (QuestionRec question : store.questions.values()) {
			for (AnswerRec answer : question.answers) {
				if (answer.time != null && sameDay(answer.time, today) && counts.containsKey(answer.user)) {
					counts.put(answer.user, counts.get(answer.user) + 1);
					if (last.get(answer.user) == null || answer.time.after(last.get(answer.user))) {
						last.put(answer.user, answer.time);
					}
				}
			}
		}
		List<UserRec> users = new ArrayList<UserRec>(store.users.values());
		Collections.sort(users, new Comparator<UserRec>() {
			@Override
			public int compare(UserRec a, UserRec b) {
				int byCount = counts.get(b.id) - counts.get(a.id);
				return byCount != 0 ? byCount : b.score - a.score;
			}
		});
		ArrayList<RankInfo> list = new ArrayList<RankInfo>();
		RankInfo own = null;
		for (int i = 0; i < users.size(); i++) {
			UserRec user = users.get(i);
			RankInfo info = new RankInfo();
			Beans.set(info, "id", user.id);
			Beans.set(info, "nickname", user.nickname);
			Beans.set(info, "photo", user.photo);
			Beans.set(info, "level", Beans.level(user));
			Beans.set(info, "todayAnswerCnt", counts.get(user.id));
			Beans.set(info, "rank", i + 1);
			Beans.set(info, "lastAnswerTime", last.get(user.id));
			if (i < count) {
				list.add(info);
			}
			if (user.id.equals(uid)) {
				own = info;
			}
		}
		if (uid != null) {
			if (own == null) {
				return Beans.container(RankContainer.class, 1, "用户不存在");
			}
			list.add(own);
		}
		RankContainer container = Beans.ok(RankContainer.class);
		Beans.set(container, "rank", list);
		return container;
	}

	// Questions

	QuestionsContainer questionList(List<QuestionRec> questions, Beans beans) {
		ArrayList<QuestionsContainer.Question> list = new ArrayList<QuestionsContainer.Question>();
		for (QuestionRec question : questions) {
			list.add(beans.listQuestion(question));
		}
		return Beans.set(Beans.ok(QuestionsContainer.class), "question", list);
	}

	/**
	 * Open questions of others, newest first: those matching keyword when it is given; with auto=true, those matching
	 * one of the user's own keywords (all open ones when none match).
	 */
	BaseContainer recommended(HttpExchangeRequest r, UserRec me, Beans beans) {
		List<QuestionRec> open = new ArrayList<QuestionRec>();
		for (QuestionRec question : store.questionsNewestFirst()) {
			if (!question.solved && (me == null || !me.id.equals(question.user))) {
				open.add(question);
			}
		}
		List<QuestionRec> list = open;
		String keyword = r.get("keyword");
		if (!Search.isEmpty(keyword)) {
			list = new ArrayList<QuestionRec>();
			for (QuestionRec question : search.questions(keyword)) {
				if (open.contains(question)) {
					list.add(question);
				}
			}
		} else if ("true".equals(r.get("auto")) && me != null && !me.keywords.isEmpty()) {
			list = new ArrayList<QuestionRec>();
			for (QuestionRec question : open) {
				for (String word : me.keywords) {
					if (Search.score(question.title + " " + question.content, word) > 0) {
						list.add(question);
						break;
					}
				}
			}
			if (list.isEmpty()) {
				list = open;
			}
		}
		return questionList(Search.page(list, r.getInt("offset", 0), r.getInt("limit", 50)), beans);
	}

	/** The nearest seed place to the coordinates, or null without them. */
	PlaceRec nearest(String latitude, String longitude) {
		try {
			double lat = Double.parseDouble(latitude);
			double lon = Double.parseDouble(longitude);
			PlaceRec best = null;
			double bestDistance = Double.MAX_VALUE;
			for (PlaceRec place : store.places) {
				double d = (place.latitude - lat) * (place.latitude - lat)
						+ (place.longitude - lon) * (place.longitude - lon);
				if (d < bestDistance) {
					best = place;
					bestDistance = d;
				}
			}
			return best;
		} catch (RuntimeException e) {
			return null;
		}
	}

	String placeName(HttpExchangeRequest r) {
		PlaceRec place = nearest(r.get("latitude"), r.get("longitude"));
		return place == null ? null : place.name;
	}

	/** The uploaded pictures pic1, pic2, ... stored under new paths. */
	List<String> pictures(HttpExchangeRequest r) {
		List<String> paths = new ArrayList<String>();
		for (int i = 1; r.files.containsKey("pic" + i); i++) {
			String path = "up/" + store.newId() + ".jpg";
			store.pictures.put(path, r.files.get("pic" + i));
			paths.add(path);
		}
		return paths;
	}

	/** A new question; auditId names a question of the user's to write again. The score is paid from the user's. */
	BaseContainer ask(HttpExchangeRequest r, UserRec me) {
		String title = r.get("title");
		if (Search.isEmpty(title)) {
			return status(1, "问题不能为空");
		}
		int score = r.getInt("score", 0);
		if (score < 0 || score > me.score) {
			return status(1, "积分不足");
		}
		QuestionRec question = store.question(r.get("auditId"));
		if (question == null || !me.id.equals(question.user)) {
			question = new QuestionRec();
			question.id = store.newId();
			question.user = me.id;
			store.questions.put(question.id, question);
		} else {
			me.score += question.score;
		}
		question.title = title.trim();
		// a title over 140 characters comes as its first 140 and the whole text as another content
		StringBuilder content = new StringBuilder();
		for (String part : r.getAll("content")) {
			content.append(content.length() > 0 ? "\n" : "").append(part);
		}
		question.content = content.length() > 0 ? content.toString() : null;
		question.score = score;
		me.score -= score;
		question.anonymous = Boolean.parseBoolean(r.get("anonymous"));
		// hide: the asker keeps the location to itself
		question.hide = Boolean.parseBoolean(r.get("hide"));
		question.time = new Date();
		question.place = question.hide ? null : placeName(r);
		question.images = pictures(r);
		question.category = guessCategory(question.title + " " + content);
		question.toUser = r.get("toUser");
		if (store.user(question.toUser) != null) {
			store.addMessage(question.toUser, me.id, "got_question", question.id, null, null);
		}
		me.experience += 2;
		return status(0, "提问成功");
	}

	/** The sub-category whose name (or whose top category's name) the text mentions, else none. */
	String guessCategory(String text) {
		for (CategoryRec top : store.categories) {
			for (CategoryRec sub : top.subs) {
				if (text.contains(sub.name)) {
					return sub.id;
				}
			}
			if (text.contains(top.name)) {
				return top.id;
			}
		}
		return null;
	}

	/** An answer to another user's question (one each); its owner gets a got_answer message. */
	BaseContainer answer(HttpExchangeRequest r, UserRec me) {
		QuestionRec question = store.question(r.get("qid"));
		String content = r.get("content");
		if (question == null) {
			// auditId alone: an answer of the user's written again
			for (QuestionRec q : store.questions.values()) {
				AnswerRec again = Store.answer(q, r.get("auditId"));
				if (again != null && me.id.equals(again.user) && !Search.isEmpty(content)) {
					again.content = content.trim();
					again.time = new Date();
					again.images = pictures(r);
					return status(0, "回答成功");
				}
			}
			return status(1, "问题不存在");
		}
		if (Search.isEmpty(content)) {
			return status(1, "回答不能为空");
		}
		if (me.id.equals(question.user)) {
			return status(1, "不能回答自己的问题");
		}
		for (AnswerRec answer : question.answers) {
			if (me.id.equals(answer.user)) {
				return status(1, "你已经回答过这个问题");
			}
		}
		AnswerRec answer = new AnswerRec();
		answer.id = store.newId();
		answer.user = me.id;
		answer.content = content.trim();
		answer.anonymous = Boolean.parseBoolean(r.get("anonymous"));
		answer.time = new Date();
		answer.place = placeName(r);
		answer.images = pictures(r);
		question.answers.add(answer);
		me.experience += 5;
		store.addMessage(question.user, me.id, "got_answer", question.id, answer.id, null);
		return status(0, "回答成功");
	}

	/**
	 * The asker asks again on an answer (the answerer gets asked_again), or the answerer answers again (the asker
	 * gets answered_again).
	 */
	BaseContainer followUp(HttpExchangeRequest r, UserRec me) {
		QuestionRec question = store.question(r.get("qid"));
		AnswerRec answer = Store.answer(question, r.get("aid"));
		if (answer == null) {
			return status(1, "回答不存在");
		}
		if (Search.isEmpty(r.get("content"))) {
			return status(1, "内容不能为空");
		}
		boolean ask = me.id.equals(question.user);
		if (!ask && !me.id.equals(answer.user)) {
			return status(1, "只有提问者和回答者可以追问追答");
		}
		FollowUpRec followUp = new FollowUpRec();
		followUp.id = store.newId();
		followUp.ask = ask;
		followUp.content = r.get("content").trim();
		followUp.time = new Date();
		followUp.images = pictures(r);
		answer.followups.add(followUp);
		if (ask) {
			store.addMessage(answer.user, me.id, "asked_again", question.id, answer.id, followUp.id);
		} else {
			store.addMessage(question.user, me.id, "answered_again", question.id, answer.id, followUp.id);
		}
		return status(0, ask ? "追问成功" : "追答成功");
	}

	/** Agrees with an answer, or disagrees with negate=true; once per user and answer. */
	BaseContainer agree(HttpExchangeRequest r, UserRec me) {
		QuestionRec question = store.question(r.get("qid"));
		AnswerRec answer = Store.answer(question, r.get("aid"));
		if (answer == null) {
			return status(1, "回答不存在");
		}
		if (me.id.equals(answer.user)) {
			return status(1, "不能评价自己的回答");
		}
		if (answer.agreedBy.contains(me.id)) {
			return status(1, "你已经赞过这个回答");
		}
		if (answer.disagreedBy.contains(me.id)) {
			return status(1, "你已经踩过这个回答");
		}
		if ("true".equals(r.get("negate"))) {
			answer.disagreedBy.add(me.id);
			return status(0, "踩成功");
		}
		answer.agreedBy.add(me.id);
		UserRec author = store.user(answer.user);
		if (author != null) {
			author.experience += 1;
		}
		store.addMessage(answer.user, me.id, "answer_agreed", question.id, answer.id, null);
		return status(0, "赞成功");
	}

	/** The asker adopts an answer: the question is solved, its score goes to the answerer, who gets a message. */
	BaseContainer select(HttpExchangeRequest r, UserRec me) {
		QuestionRec question = store.question(r.get("qid"));
		AnswerRec answer = Store.answer(question, r.get("aid"));
		if (answer == null) {
			return status(1, "回答不存在");
		}
		if (!me.id.equals(question.user)) {
			return status(1, "只有提问者可以采纳");
		}
		if (question.solved) {
			return status(1, "这个问题已经采纳过答案");
		}
		answer.selected = true;
		question.solved = true;
		UserRec author = store.user(answer.user);
		if (author != null) {
			author.score += question.score;
			author.experience += 20;
		}
		store.addMessage(answer.user, me.id, "answer_adopted", question.id, answer.id, null);
		return status(0, "采纳成功");
	}

	// Favourites

	BaseContainer addFavorite(HttpExchangeRequest r, UserRec me) {
		String type = r.get("type");
		String qid = r.get("qid");
		String url = r.get("url");
		if (Search.isEmpty(type) || (Search.isEmpty(qid) && Search.isEmpty(url))) {
			return status(1, "收藏失败");
		}
		if (!Search.isEmpty(qid) && store.question(qid) == null) {
			return status(1, "问题不存在");
		}
		List<FavRec> favorites = store.favorites.get(me.id);
		if (favorites == null) {
			favorites = new ArrayList<FavRec>();
			store.favorites.put(me.id, favorites);
		}
		for (FavRec favorite : favorites) {
			boolean same = favorite.qid != null ? favorite.qid.equals(qid) : favorite.url.equals(url);
			if (type.equals(favorite.type) && same) {
				return status(0, "已经收藏");
			}
		}
		FavRec favorite = new FavRec();
		favorite.type = type;
		favorite.qid = Search.isEmpty(qid) ? null : qid;
		favorite.url = favorite.qid == null ? url : null;
		favorite.time = new Date();
		favorites.add(0, favorite);
		return status(0, "收藏成功");
	}

	/** The user's favourites, newest first, 10 from offset. */
	BaseContainer favorites(HttpExchangeRequest r, UserRec me, Beans beans) throws IOException {
		List<FavRec> favorites = store.favorites.get(me.id);
		List<Fitem> list = new ArrayList<Fitem>();
		if (favorites != null) {
			for (FavRec favorite : Search.page(favorites, r.getInt("offset", 0), 10)) {
				Fitem item = Beans.make(Fitem.class);
				Beans.set(item, "type", favorite.type);
				QuestionRec question = store.question(favorite.qid);
				if (question != null) {
					Beans.set(item, "question", beans.searchQuestion(question));
				} else if ("poem".equals(favorite.type)) {
					// the poem's share link: its query and channel name the poem
					String query = favorite.url.substring(favorite.url.indexOf('?') + 1);
					HttpExchangeRequest link = new HttpExchangeRequest(query);
					List<Poem> poems = search.poems(link.get("query"), channelKey(link), favorite.url);
					if (poems.isEmpty()) {
						continue;
					}
					Beans.set(item, "poem", poems.get(0));
				} else {
					Article article = Beans.make(Article.class);
					Beans.set(article, "title", favorite.url);
					Beans.set(article, "uri", favorite.url);
					Beans.set(article, "time", favorite.time);
					for (ArticleRec rec : store.articles) {
						if (favorite.url.equals(articleUri(rec)) || favorite.url.equals(rec.title)) {
							article = article(rec);
						}
					}
					Beans.set(item, "article", article);
				}
				list.add(item);
			}
		}
		FitemContainer container = Beans.ok(FitemContainer.class);
		Beans.set(container, "fitem", list);
		return container;
	}

	/** The channel key of a poem request or link: the parameter (other than the query) that is "true". */
	static String channelKey(HttpExchangeRequest r) {
		String key = null;
		for (Map.Entry<String, List<String>> param : r.params.entrySet()) {
			if (!"query".equals(param.getKey()) && param.getValue().contains("true")) {
				key = param.getKey();
			}
		}
		return key;
	}

	// Idioms

	BaseContainer idioms(HttpExchangeRequest r) {
		String action = r.get("action");
		if ("pronounce".equals(action)) {
			List<String> readings = search.pronounce(r.get("char"));
			PronunciationContainer container = Beans.ok(PronunciationContainer.class);
			if (!readings.isEmpty()) {
				StringBuilder value = new StringBuilder();
				for (String reading : readings) {
					value.append(value.length() > 0 ? " " : "").append(reading);
				}
				Beans.set(container, "pronunciation", Beans.set(
						Beans.make(PronunciationContainer.Pronunciation.class), "value", value.toString()));
			}
			return container;
		}
		List<Store.IdiomRec> found;
		if ("listing".equals(action)) {
			found = Search.page(search.listIdioms(r.get("char"), r.get("pronunciation"), r.getInt("position", 0)),
					r.getInt("offset", 0), 10);
		} else if ("solitaire".equals(action)) {
			boolean sameSound = r.has("tongyinnijie") || r.has("tongyinshunjie");
			boolean forward = r.has("tongzishunjie") || r.has("tongyinshunjie");
			found = Search.page(search.solitaire(r.get("idiom"), sameSound, forward), 0, 20);
		} else {
			return Beans.container(IdomContainer.class, 1, "不支持的操作");
		}
		ArrayList<IdomContainer.Idiom> list = new ArrayList<IdomContainer.Idiom>();
		for (Store.IdiomRec idiom : found) {
			list.add(Search.idiom(idiom, search.indexOf(idiom)));
		}
		return Beans.set(Beans.ok(IdomContainer.class), "idiom", list);
	}

	// Articles, cover, update

	String articleUri(ArticleRec rec) {
		return getBaseUrl() + "page/article?id=" + rec.id;
	}

	Article article(ArticleRec rec) {
		Article article = Beans.make(Article.class);
		Beans.set(article, "title", rec.title);
		Beans.set(article, "content", rec.content);
		Beans.set(article, "uri", articleUri(rec));
		Beans.set(article, "image", rec.image);
		Beans.set(article, "time", rec.time);
		Beans.set(article, "item", new ArrayList<Article.Item>());
		return article;
	}

	BaseContainer frontCover() {
		BackGroundContainer container = Beans.ok(BackGroundContainer.class);
		if (store.cover == null) {
			return container;
		}
		BackGroundContainer.Background background = Beans.set(Beans.make(BackGroundContainer.Background.class),
				"url", getBaseUrl() + "pic/" + store.cover.picture);
		BackGroundContainer.Topic topic = Beans.make(BackGroundContainer.Topic.class);
		// the topic has its own picture address: the app shows the topic's title only when its picture is new
		Beans.set(topic, "background", Beans.set(Beans.make(BackGroundContainer.Background.class),
				"url", getBaseUrl() + "pic/" + store.cover.picture + "?topic"));
		BackGroundContainer.Heading heading = Beans.make(BackGroundContainer.Heading.class);
		Beans.set(heading, "title", store.cover.title);
		if (!store.articles.isEmpty()) {
			Beans.set(heading, "url", articleUri(store.articles.get(0)));
		}
		Beans.set(topic, "heading", heading);
		Beans.set(container, "topic", topic);
		Beans.set(container, "background", background);
		Beans.set(container, "prompt", Beans.set(Beans.make(BackGroundContainer.Prompt.class), "line",
				new ArrayList<String>(store.cover.prompts)));
		Beans.set(container, "hightlight", new ArrayList<String>(store.cover.highlights));
		return container;
	}

	BaseContainer checkUpdate(UserRec me) {
		CheckUpdateContainer container = Beans.ok(CheckUpdateContainer.class);
		if (store.release != null) {
			CheckUpdateContainer.AppInfo app = Beans.make(CheckUpdateContainer.AppInfo.class);
			Beans.set(app, "code", store.release.code);
			Beans.set(app, "control", store.release.control);
			Beans.set(app, "description", store.release.description);
			Beans.set(app, "downloadUrl", getBaseUrl() + "download/wenwen-" + store.release.code + ".apk");
			Beans.set(container, "appInfo", app);
		}
		Beans.set(container, "userInfo", Beans.set(Beans.make(CheckUpdateContainer.UserInfo.class), "msgCnt",
				me == null ? 0 : store.unreadCount(me.id)));
		for (LuckyRec lucky : store.luckyMoney.values()) {
			CheckUpdateContainer.EventInfo event = Beans.make(CheckUpdateContainer.EventInfo.class);
			Calendar close = Calendar.getInstance();
			close.setTime(lucky.time);
			close.add(Calendar.DAY_OF_MONTH, 30);
			Beans.set(event, "start", lucky.time);
			Beans.set(event, "close", close.getTime());
			Beans.set(event, "url", getLuckyMoneyBaseUrl() + "my_lms.jsp");
			Beans.set(container, "eventInfo", event);
			break;
		}
		return container;
	}

	/**
	 * The release the update check offers: a zip archive (the shape of an APK) that names the release. It is no
	 * installable app; the app only needs its bytes and their Content-Length.
	 */
	byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("release.txt"));
		String text = store.release == null ? "" : store.release.name + " (" + store.release.code + ")\n"
				+ store.release.description + "\n";
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	/** The web pages the answers link to: a question, an article, a poem, a trip, a shop, the lucky money. */
	String page(String name, HttpExchangeRequest r) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
		if ("q".equals(name) && store.question(r.get("id")) != null) {
			QuestionRec question = store.question(r.get("id"));
			html.append(escape(question.title)).append("</title></head><body><h1>").append(escape(question.title))
					.append("</h1>");
			if (question.content != null) {
				html.append("<p>").append(escape(question.content)).append("</p>");
			}
			for (AnswerRec answer : question.answers) {
				html.append("<div>").append(escape(answer.content)).append("</div>");
			}
		} else if ("article".equals(name)) {
			ArticleRec article = null;
			for (ArticleRec rec : store.articles) {
				if (rec.id.equals(r.get("id"))) {
					article = rec;
				}
			}
			if (article == null) {
				return null;
			}
			html.append(escape(article.title)).append("</title></head><body><h1>").append(escape(article.title))
					.append("</h1><p>").append(escape(article.content)).append("</p>");
		} else if ("sjzz".equals(name)) {
			RecordRec record = null;
			for (RecordRec rec : store.records) {
				if (rec.id.equals(r.get("id"))) {
					record = rec;
				}
			}
			if (record == null) {
				return null;
			}
			html.append(escape(record.title)).append("</title></head><body><h1>").append(escape(record.title))
					.append("</h1><p>").append(escape(record.content)).append("</p>");
		} else if ("poem".equals(name)) {
			html.append(escape(r.get("query"))).append("</title></head><body>");
			for (Poem poem : search.poems(r.get("query"), channelKey(r), null)) {
				for (Object line : (List<?>) Beans.get(poem, "line")) {
					html.append("<p>").append(escape(String.valueOf(line))).append("</p>");
				}
			}
		} else if ("trip".equals(name)) {
			// the straight-line distance between the two places and the time it takes at the kind's usual speed
			PlaceRec from = search.place(r.get("from"));
			PlaceRec to = search.place(r.get("to"));
			String type = r.get("type");
			String title = r.get("from") + "到" + r.get("to") + "的" + type;
			html.append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
			if (from == null || to == null) {
				html.append("<p>没有找到这两个地方</p>");
			} else {
				double km = Store.distance(from.latitude, from.longitude, to.latitude, to.longitude) / 1000;
				double speed = "航班".equals(type) ? 700 : "列车".equals(type) ? 200 : "长途车".equals(type) ? 70 : 80;
				double hours = km / speed + ("航班".equals(type) ? 2 : 0);
				html.append(String.format("<p>%s → %s，直线距离约%.0f公里，约需%.1f小时</p>", escape(from.name),
						escape(to.name), km, hours));
			}
		} else if ("shop".equals(name)) {
			Store.ShopRec shop = null;
			for (Store.ShopRec rec : store.shops) {
				if (rec.id.equals(r.get("id"))) {
					shop = rec;
				}
			}
			if (shop == null) {
				return null;
			}
			html.append(escape(shop.name)).append("</title></head><body><h1>").append(escape(shop.name))
					.append("</h1><p>").append(escape(shop.tags == null ? "" : shop.tags.replace('|', ' ')))
					.append("</p><p>人均 ").append(escape(shop.avgPrice)).append(" 元</p><p>电话 ")
					.append(escape(shop.phone)).append("</p><p>位置 ").append(shop.latitude).append(", ")
					.append(shop.longitude).append("</p>");
		} else if ("my_lms".equals(name)) {
			html.append("红包</title></head><body>");
			for (LuckyRec lucky : store.luckyMoney.values()) {
				UserRec owner = store.user(lucky.owner);
				html.append("<p>").append(escape(owner == null ? "" : owner.nickname)).append("的红包：")
						.append(lucky.total).append("Q币，").append(lucky.shares).append("份，已领")
						.append(lucky.grabs.size()).append("份</p>");
			}
		} else {
			return null;
		}
		return html.append("</body></html>").toString();
	}

	static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// Lucky money

	int received(UserRec me) {
		int qb = 0;
		for (LuckyRec lucky : store.luckyMoney.values()) {
			for (GrabRec grab : lucky.grabs) {
				qb += grab.user.equals(me.id) ? grab.qb : 0;
			}
		}
		return qb;
	}

	GrabRec grabOf(LuckyRec lucky, String uid) {
		for (GrabRec grab : lucky.grabs) {
			if (grab.user.equals(uid)) {
				return grab;
			}
		}
		return null;
	}

	/** The user's lucky money: what was received in all, and each event the user owns or received from. */
	BaseContainer luckyUser(UserRec me) {
		BonusListContainer container = Beans.ok(BonusListContainer.class);
		Beans.set(container, "uid", me.id);
		Beans.set(container, "nickname", me.nickname);
		Beans.set(container, "pic", me.photo);
		Beans.set(container, "qb", String.valueOf(received(me)));
		Beans.set(container, "withdraw", "0");
		int owned = 0, received = 0;
		ArrayList<BonusListContainer.Detail> details = new ArrayList<BonusListContainer.Detail>();
		for (LuckyRec lucky : store.luckyMoney.values()) {
			boolean owner = me.id.equals(lucky.owner);
			GrabRec grab = grabOf(lucky, me.id);
			owned += owner ? 1 : 0;
			received += grab != null ? 1 : 0;
			if (owner || grab != null) {
				UserRec ownerRec = store.user(lucky.owner);
				BonusListContainer.Detail detail = Beans.make(BonusListContainer.Detail.class);
				Beans.set(detail, "lmid", lucky.lmid);
				Beans.set(detail, "inviters", lucky.shares);
				Beans.set(detail, "users", lucky.grabs.size());
				Beans.set(detail, "utype", owner ? 1 : 2);
				Beans.set(detail, "qb", String.valueOf(grab != null ? grab.qb : 0));
				Beans.set(detail, "owner", owner);
				Beans.set(detail, "ownerid", lucky.owner);
				Beans.set(detail, "ownername", ownerRec == null ? null : ownerRec.nickname);
				Beans.set(detail, "ownerpic", ownerRec == null ? null : ownerRec.photo);
				Beans.set(detail, "flag", lucky.grabs.size() >= lucky.shares ? 1 : 0);
				Beans.set(detail, "ctime", grab != null ? grab.time : lucky.time);
				details.add(detail);
			}
		}
		Beans.set(container, "lmcnt", owned);
		Beans.set(container, "recvcnt", received);
		Beans.set(container, "ctime", new Date());
		Beans.set(container, "details", details);
		return container;
	}

	/** One event: what the user got from it, how many shares and takers it has, and who took what. */
	BaseContainer luckyMoney(String lmid, UserRec me) {
		LuckyRec lucky = lmid == null ? null : store.luckyMoney.get(lmid);
		if (lucky == null) {
			return Beans.container(BonusDetailContainer.class, 1, "红包不存在");
		}
		BonusDetailContainer container = Beans.ok(BonusDetailContainer.class);
		GrabRec mine = me == null ? null : grabOf(lucky, me.id);
		Beans.set(container, "qb", String.valueOf(mine == null ? 0 : mine.qb));
		Beans.set(container, "inviters", lucky.shares);
		Beans.set(container, "users", lucky.grabs.size());
		BonusDetailContainer.ShareInfo share = Beans.make(BonusDetailContainer.ShareInfo.class);
		Beans.set(share, "wxurl", getLuckyMoneyBaseUrl() + "GetLuckyMoney?lmid=" + lucky.lmid);
		Beans.set(share, "qqurl", getLuckyMoneyBaseUrl() + "GetLuckyMoney?lmid=" + lucky.lmid);
		Beans.set(container, "shareInfo", share);
		ArrayList<BonusDetailContainer.Detail> details = new ArrayList<BonusDetailContainer.Detail>();
		for (GrabRec grab : lucky.grabs) {
			BonusDetailContainer.Detail detail = Beans.make(BonusDetailContainer.Detail.class);
			// owner: the share is the user's own
			Beans.set(detail, "owner", me != null && grab.user.equals(me.id));
			Beans.set(detail, "qb", String.valueOf(grab.qb));
			details.add(detail);
		}
		Beans.set(container, "details", details);
		return container;
	}

	/** Takes one share: the rest of the amount split evenly over the shares left (the last takes what remains). */
	BaseContainer distribute(String lmid, UserRec me) {
		LuckyRec lucky = lmid == null ? null : store.luckyMoney.get(lmid);
		if (lucky == null) {
			return status(1, "红包不存在");
		}
		if (grabOf(lucky, me.id) != null) {
			return status(1, "你已经领过这个红包了");
		}
		int left = lucky.shares - lucky.grabs.size();
		if (left <= 0) {
			return status(2, "红包已经领完了");
		}
		int given = 0;
		for (GrabRec grab : lucky.grabs) {
			given += grab.qb;
		}
		GrabRec grab = new GrabRec();
		grab.user = me.id;
		grab.qb = (lucky.total - given) / left;
		grab.time = new Date();
		lucky.grabs.add(grab);
		return status(0, "领取成功，获得" + grab.qb + "Q币");
	}
}
