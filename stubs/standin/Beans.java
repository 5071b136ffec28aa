/*
 * Stand-in for the app's own server (which can't be had here): turns the store's records into the app's own bean and
 * container classes (com.evrovan.wenwen.bean.**) and writes them as XML with XStream, set up the way the app reads
 * them (net/BaseResponseHandler: processAnnotations of the container class, dates "yyyy-MM-dd HH:mm:ss"), so that
 * every answer matches the app's parser by construction. Bean fields are set by reflection, by the field names the
 * XML carries, so this depends on the beans' fields alone (one a bean lacks is left out, as the app can't read it).
 * auditId stays unset throughout: the app reads a set auditId as a failed review, and this server reviews nothing.
 */
package standin;

import com.evrovan.wenwen.bean.AHistory;
import com.evrovan.wenwen.bean.Agreement;
import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.Category;
import com.evrovan.wenwen.bean.Comment;
import com.evrovan.wenwen.bean.Location;
import com.evrovan.wenwen.bean.Msgbox;
import com.evrovan.wenwen.bean.NumOfAgreements;
import com.evrovan.wenwen.bean.QHistory;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.bean.Result;
import com.evrovan.wenwen.bean.SimpleUser;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.bean.container.BaseContainer;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.converters.reflection.SunUnsafeReflectionProvider;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import standin.Store.AnswerRec;
import standin.Store.CategoryRec;
import standin.Store.CommentRec;
import standin.Store.FollowUpRec;
import standin.Store.MsgRec;
import standin.Store.QuestionRec;
import standin.Store.UserRec;

public class Beans {

	private static final SunUnsafeReflectionProvider PROVIDER = new SunUnsafeReflectionProvider();
	private static final Map<Class<?>, XStream> WRITERS = new HashMap<Class<?>, XStream>();

	final Store store;
	/** The user of the request (null when not logged in): sets mine / agreed / disagreed. */
	final UserRec me;

	Beans(Store store, UserRec me) {
		this.store = store;
		this.me = me;
	}

	// Reflection

	/** A new instance: through its no-argument constructor where it has one. */
	static <T> T make(Class<T> type) {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (NoSuchMethodException e) {
			return type.cast(PROVIDER.newInstance(type));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sets a field (declared in the class or one of its superclasses); returns the object. A field the bean does not
	 * have is left out: the app cannot read it either. A value of another type is converted to the field's type where
	 * that is plain (a list to the field's kind of collection, a number to or from text).
	 */
	static <T> T set(T object, String name, Object value) {
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			Field field;
			try {
				field = c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(object, convert(value, field.getType()));
				return object;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return object;
	}

	/** Reads a field (declared in the class or one of its superclasses); null when the bean has none. */
	static Object get(Object object, String name) {
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// try the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static Object convert(Object value, Class<?> type) {
		if (value == null || type.isInstance(value)) {
			return value;
		}
		if (value instanceof java.util.Collection && java.util.Collection.class.isAssignableFrom(type)) {
			java.util.Collection collection;
			if (type.isInterface() || java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
				collection = java.util.Set.class.isAssignableFrom(type) ? new java.util.LinkedHashSet()
						: new ArrayList();
			} else {
				collection = (java.util.Collection) make(type);
			}
			collection.addAll((java.util.Collection) value);
			return collection;
		}
		if (type == String.class) {
			return String.valueOf(value);
		}
		if ((type == int.class || type == Integer.class) && value instanceof String) {
			return Integer.valueOf((String) value);
		}
		if ((type == double.class || type == Double.class) && value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		if ((type == long.class || type == Long.class) && value instanceof Number) {
			return ((Number) value).longValue();
		}
		return value;
	}

	static <T extends BaseContainer> T container(Class<T> type, int status, String message) {
		T container = make(type);
		set(container, "result", result(status, message));
		return container;
	}

	static <T extends BaseContainer> T ok(Class<T> type) {
		return container(type, 0, "成功");
	}

	static Result result(int status, String message) {
		Result result = new Result();
		set(result, "status", status);
		set(result, "message", message);
		return result;
	}

	// XML

	/** The answer as the app parses it. */
	static synchronized String toXml(BaseContainer container) {
		XStream xstream = WRITERS.get(container.getClass());
		if (xstream == null) {
			xstream = annotatedXStream(container.getClass());
			WRITERS.put(container.getClass(), xstream);
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xstream.toXML(container);
	}

	/**
	 * The set-up of net/BaseResponseHandler.parseResponse. The user answer written this way also reads through
	 * UserInfoContainer.parseResponse, whose attributes and lists the User annotations repeat.
	 */
	static XStream annotatedXStream(Class<?> type) {
		XStream xstream = new XStream(new DomDriver("UTF-8"));
		// Beans shared by two places of an answer are written twice, not as references.
		xstream.setMode(XStream.NO_REFERENCES);
		xstream.processAnnotations(type);
		xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", null, TimeZone.getDefault()));
		return xstream;
	}

	// Users

	SimpleUser simpleUser(UserRec user) {
		SimpleUser simple = new SimpleUser();
		if (user != null) {
			set(simple, "id", user.id);
			set(simple, "nickname", user.nickname);
			set(simple, "photo", user.photo);
			set(simple, "level", String.valueOf(level(user)));
		}
		return simple;
	}

	/** Levels and titles follow experience: every 100 points a level. */
	static int level(UserRec user) {
		return Math.max(user.level, 1 + user.experience / 100);
	}

	static String title(int level) {
		String[] titles = { "新手", "学童", "秀才", "举人", "进士", "探花", "榜眼", "状元" };
		return titles[Math.min(level, titles.length) - 1];
	}

	User user(UserRec rec) {
		User user = make(User.class);
		int level = level(rec);
		set(user, "id", rec.id);
		set(user, "nickname", rec.nickname);
		set(user, "name", rec.nickname);
		// the app shows the gender as the user reads it (男 / 女); it sends male / female
		set(user, "gender", "male".equals(rec.gender) ? "男" : "female".equals(rec.gender) ? "女" : rec.gender);
		set(user, "title", title(level));
		set(user, "level", level);
		set(user, "experience", rec.experience);
		set(user, "score", rec.score);
		set(user, "location", rec.location);
		set(user, "photo", rec.photo);
		set(user, "introduction", rec.introduction);
		set(user, "keyword", new ArrayList<String>(rec.keywords));

		// The categories the user answers in, the most answered first.
		Map<String, Integer> answeredIn = new LinkedHashMap<String, Integer>();
		int questions = 0, answers = 0, best = 0, agreements = 0, received = 0, solved = 0;
		java.util.Set<String> helped = new java.util.HashSet<String>();
		for (QuestionRec question : store.questions.values()) {
			if (rec.id.equals(question.user)) {
				questions++;
				received += question.answers.isEmpty() ? 0 : 1;
				solved += question.solved ? 1 : 0;
			}
			for (AnswerRec answer : question.answers) {
				if (rec.id.equals(answer.user)) {
					answers++;
					best += answer.selected ? 1 : 0;
					agreements += answer.agreedBy.size();
					helped.add(question.user);
					if (question.category != null) {
						Integer n = answeredIn.get(question.category);
						answeredIn.put(question.category, n == null ? 1 : n + 1);
					}
				}
			}
		}
		ArrayList<Category> categories = new ArrayList<Category>();
		ArrayList<Category.Category2> most = new ArrayList<Category.Category2>();
		String mostId = null;
		for (Map.Entry<String, Integer> entry : answeredIn.entrySet()) {
			CategoryRec category = category(entry.getKey());
			if (category != null) {
				categories.add(set(set(make(Category.class), "id", category.id), "name", category.name));
				if (mostId == null || entry.getValue() > answeredIn.get(mostId)) {
					mostId = entry.getKey();
				}
			}
		}
		if (mostId != null) {
			CategoryRec category = category(mostId);
			most.add(set(set(make(Category.Category2.class), "id", category.id), "name", category.name));
		}
		set(user, "category", categories);
		set(user, "mostAnsweredCategory", most);

		User.LevelInfo info = make(User.LevelInfo.class);
		set(info, "level", level);
		set(info, "title", title(level));
		set(info, "experience", rec.experience);
		set(info, "nextLevel", level + 1);
		set(info, "nextTitle", title(level + 1));
		// every level takes 100 points: the deficit is what the next one still needs
		int deficit = Math.max(0, level * 100 - rec.experience);
		set(info, "deficit", deficit);
		set(info, "progress", Math.max(0, 100 - deficit));
		set(user, "levelInfo", info);

		User.Settings settings = make(User.Settings.class);
		set(settings, "qqremind", rec.qqremind);
		set(user, "settings", settings);

		User.Stats stats = make(User.Stats.class);
		set(stats, "reputation", rec.score);
		set(stats, "numOfHonors", best);
		set(stats, "numOfAgreements", agreements);
		set(stats, "numOfHelpedPeople", helped.size());
		set(stats, "numOfSolvedHelps", solved);
		set(stats, "numOfReceivedHelps", received);
		set(stats, "numOfBestAnswers", best);
		set(stats, "numOfAnswers", answers);
		set(stats, "numOfQuestions", questions);
		set(user, "stats", stats);
		return user;
	}

	CategoryRec category(String id) {
		for (CategoryRec top : store.categories) {
			if (top.id.equals(id)) {
				return top;
			}
			for (CategoryRec sub : top.subs) {
				if (sub.id.equals(id)) {
					return sub;
				}
			}
		}
		return null;
	}

	// Questions and answers

	static Location location(String name) {
		if (name == null) {
			return null;
		}
		Location location = new Location();
		set(location, "name", name);
		set(location, "formatName", name);
		return location;
	}

	QuestionsContainer.Question listQuestion(QuestionRec rec) {
		QuestionsContainer.Question question = make(QuestionsContainer.Question.class);
		set(question, "id", rec.id);
		set(question, "title", rec.title);
		set(question, "time", rec.time);
		set(question, "score", rec.score);
		set(question, "numOfAnswers", rec.answers.size());
		set(question, "location", location(rec.place));
		set(question, "anonymous", rec.anonymous);
		set(question, "user", simpleUser(store.user(rec.user)));
		set(question, "image", new ArrayList<String>(rec.images));
		return question;
	}

	QuestionDetailContainer.Question detailQuestion(QuestionRec rec) {
		QuestionDetailContainer.Question question = make(QuestionDetailContainer.Question.class);
		set(question, "id", rec.id);
		set(question, "title", rec.title);
		set(question, "time", rec.time);
		set(question, "score", rec.score);
		set(question, "anonymous", rec.anonymous);
		set(question, "solved", rec.solved);
		set(question, "user", simpleUser(store.user(rec.user)));
		set(question, "location", location(rec.place));
		set(question, "image", new ArrayList<String>(rec.images));
		ArrayList<com.evrovan.wenwen.bean.Supplement> supplements = new ArrayList<com.evrovan.wenwen.bean.Supplement>();
		if (rec.content != null && rec.content.length() > 0 && !rec.content.equals(rec.title)) {
			com.evrovan.wenwen.bean.Supplement supplement = make(com.evrovan.wenwen.bean.Supplement.class);
			set(supplement, "content", rec.content);
			set(supplement, "time", rec.time);
			set(supplement, "image", new ArrayList<String>());
			supplements.add(supplement);
		}
		set(question, "supplement", supplements);
		List<Answer> answers = new ArrayList<Answer>();
		for (AnswerRec answer : rec.answers) {
			answers.add(answer(answer));
		}
		set(question, "answer", answers);
		return question;
	}

	Answer answer(AnswerRec rec) {
		Answer answer = new Answer();
		set(answer, "id", rec.id);
		set(answer, "content", rec.content);
		set(answer, "time", rec.time);
		set(answer, "user", simpleUser(store.user(rec.user)));
		set(answer, "image", new ArrayList<String>(rec.images));
		set(answer, "anonymous", rec.anonymous);
		set(answer, "mine", me != null && me.id.equals(rec.user));
		set(answer, "agreed", me != null && rec.agreedBy.contains(me.id));
		set(answer, "disagreed", me != null && rec.disagreedBy.contains(me.id));
		set(answer, "selected", rec.selected);
		NumOfAgreements num = new NumOfAgreements();
		set(num, "yes", rec.agreedBy.size());
		set(num, "no", rec.disagreedBy.size());
		set(num, "comment", rec.comments.size());
		set(answer, "numOfAgreements", num);
		ArrayList<Answer.FollowUp> followups = new ArrayList<Answer.FollowUp>();
		for (FollowUpRec f : rec.followups) {
			followups.add(followUp(f));
		}
		set(answer, "followups", followups);
		return answer;
	}

	static Answer.FollowUp followUp(FollowUpRec rec) {
		Answer.FollowUp followUp = new Answer.FollowUp();
		set(followUp, "id", rec.id);
		set(followUp, "ask", rec.ask);
		set(followUp, "time", rec.time);
		set(followUp, "content", rec.content);
		set(followUp, "image", new ArrayList<String>(rec.images));
		return followUp;
	}

	/** A question as search4say, the search answer and favourites list it: with its best answer. */
	Question searchQuestion(QuestionRec rec) {
		Question question = make(Question.class);
		set(question, "id", rec.id);
		set(question, "title", rec.title);
		set(question, "time", rec.time);
		set(question, "user", simpleUser(store.user(rec.user)));
		int agreements = 0;
		AnswerRec best = null;
		for (AnswerRec answer : rec.answers) {
			agreements += answer.agreedBy.size();
			if (best == null || answer.selected
					|| (!best.selected && answer.agreedBy.size() > best.agreedBy.size())) {
				best = answer;
			}
		}
		set(question, "numOfAgreements", agreements);
		set(question, "numOfAnswers", rec.answers.size());
		ArrayList<Answer> answers = new ArrayList<Answer>();
		if (best != null) {
			answers.add(answer(best));
		}
		set(question, "answer", answers);
		return question;
	}

	QHistory.Question historyQuestion(QuestionRec rec) {
		QHistory.Question question = make(QHistory.Question.class);
		set(question, "id", rec.id);
		set(question, "title", rec.title);
		set(question, "content", rec.content);
		set(question, "time", rec.time);
		set(question, "solved", rec.solved);
		set(question, "anonymous", rec.anonymous);
		set(question, "location", location(rec.place));
		set(question, "score", rec.score);
		set(question, "numOfAnswers", rec.answers.size());
		set(question, "image", new ArrayList<String>(rec.images));
		return question;
	}

	AHistory.Question answeredQuestion(QuestionRec rec, AnswerRec mine) {
		AHistory.Question question = make(AHistory.Question.class);
		set(question, "id", rec.id);
		set(question, "title", rec.title);
		set(question, "time", rec.time);
		set(question, "solved", rec.solved);
		set(question, "anonymous", rec.anonymous);
		set(question, "location", location(rec.place));
		set(question, "score", rec.score);
		set(question, "numOfAnswers", rec.answers.size());
		set(question, "image", new ArrayList<String>(rec.images));
		AHistory.Myanswer myanswer = make(AHistory.Myanswer.class);
		set(myanswer, "id", mine.id);
		set(myanswer, "content", mine.content);
		set(myanswer, "anonymous", mine.anonymous);
		set(myanswer, "time", mine.time);
		set(myanswer, "selected", mine.selected);
		set(myanswer, "numOfAgreements", mine.agreedBy.size());
		set(myanswer, "image", new ArrayList<String>(mine.images));
		set(question, "myanswer", myanswer);
		return question;
	}

	Comment comment(CommentRec rec) {
		Comment comment = make(Comment.class);
		set(comment, "user", simpleUser(store.user(rec.user)));
		set(comment, "content", rec.content);
		set(comment, "time", rec.time);
		return comment;
	}

	// Messages

	/**
	 * A message with the question and answer it is about. An asked_again message carries the follow-up first (as a
	 * question whose toid is the answer) and the question last; answered_again carries the follow-up as an answer
	 * whose toid is the answer.
	 */
	Msgbox.Msg message(MsgRec rec) {
		Msgbox.Msg msg = make(Msgbox.Msg.class);
		set(msg, "id", rec.id);
		set(msg, "type", rec.type);
		set(msg, "time", rec.time);
		msg.setRead(rec.read);
		QuestionRec question = store.question(rec.qid);
		AnswerRec answer = Store.answer(question, rec.aid);
		FollowUpRec followUp = null;
		if (answer != null && rec.fid != null) {
			for (FollowUpRec f : answer.followups) {
				if (rec.fid.equals(f.id)) {
					followUp = f;
				}
			}
		}
		ArrayList<Msgbox.Question> questions = new ArrayList<Msgbox.Question>();
		ArrayList<Msgbox.Answer> answers = new ArrayList<Msgbox.Answer>();
		if (followUp != null && followUp.ask) {
			Msgbox.Question asked = msgQuestion(question);
			set(asked, "id", followUp.id);
			set(asked, "content", followUp.content);
			set(asked, "image", new ArrayList<String>(followUp.images));
			set(asked, "toid", answer.id);
			questions.add(asked);
		}
		if (question != null) {
			questions.add(msgQuestion(question));
		}
		if (answer != null) {
			Msgbox.Answer a = new Msgbox.Answer();
			set(a, "id", answer.id);
			set(a, "content", answer.content);
			set(a, "anonymous", answer.anonymous);
			set(a, "user", simpleUser(store.user(answer.user)));
			set(a, "image", new ArrayList<String>(answer.images));
			if (followUp != null && !followUp.ask) {
				set(a, "id", followUp.id);
				set(a, "content", followUp.content);
				set(a, "image", new ArrayList<String>(followUp.images));
				set(a, "toid", answer.id);
			}
			answers.add(a);
		}
		set(msg, "question", questions);
		set(msg, "answer", answers);
		if ("answer_agreed".equals(rec.type)) {
			UserRec from = store.user(rec.from);
			Agreement agreement = make(Agreement.class);
			set(agreement, "simpleUser", simpleUser(from));
			set(agreement, "photo", from == null ? null : from.photo);
			set(agreement, "nickname", from == null ? null : from.nickname);
			set(msg, "agreement", agreement);
		}
		return msg;
	}

	Msgbox.Question msgQuestion(QuestionRec rec) {
		Msgbox.Question question = new Msgbox.Question();
		set(question, "id", rec.id);
		set(question, "title", rec.title);
		set(question, "content", rec.content);
		set(question, "anonymous", rec.anonymous);
		set(question, "user", simpleUser(store.user(rec.user)));
		set(question, "score", rec.score);
		set(question, "image", new ArrayList<String>(rec.images));
		return question;
	}
}
