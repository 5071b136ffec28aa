/*
 * Stand-in for the app's own server (which can't be had here): its searches over the store. Questions, idioms (by
 * character, by pinyin, solitaire), riddles, verses (and acrostic poems built from their lines), world records and
 * the search suggestions; the say answer is assembled from all of them.
 */
package standin;

import com.evrovan.wenwen.bean.Baike;
import com.evrovan.wenwen.bean.Poem;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.bean.Verse;
import com.evrovan.wenwen.bean.container.IdomContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.Store.AnswerRec;
import standin.Store.IdiomRec;
import standin.Store.QuestionRec;
import standin.Store.RecordRec;
import standin.Store.RiddleRec;
import standin.Store.VerseRec;

public class Search {

	final Store store;

	Search(Store store) {
		this.store = store;
	}

	// Matching

	/**
	 * How well text matches the query: the query found whole scores highest; else the number of the query's
	 * characters found in the text, when that is at least half of them (and at least two). 0 means no match.
	 */
	static int score(String text, String query) {
		if (text == null || query == null) {
			return 0;
		}
		String q = query.trim().toLowerCase();
		String t = text.toLowerCase();
		if (q.length() == 0) {
			return 0;
		}
		if (t.contains(q)) {
			return 1000 + q.length();
		}
		Set<Integer> chars = new LinkedHashSet<Integer>();
		for (int i = 0; i < q.length(); i++) {
			if (Character.isLetterOrDigit(q.charAt(i))) {
				chars.add((int) q.charAt(i));
			}
		}
		int found = 0;
		for (int c : chars) {
			if (t.indexOf(c) >= 0) {
				found++;
			}
		}
		return found >= 2 && found * 2 >= chars.size() ? found : 0;
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	static <T> List<T> page(List<T> list, int offset, int limit) {
		int from = Math.max(0, Math.min(offset, list.size()));
		int to = limit < 0 ? list.size() : Math.min(list.size(), from + limit);
		return new ArrayList<T>(list.subList(from, to));
	}

	// Questions

	/** Questions whose title, content or answers match, the best first (then the newest). */
	List<QuestionRec> questions(final String query) {
		final List<QuestionRec> found = new ArrayList<QuestionRec>();
		final java.util.Map<QuestionRec, Integer> scores = new java.util.HashMap<QuestionRec, Integer>();
		for (QuestionRec question : store.questionsNewestFirst()) {
			int score = Math.max(score(question.title, query), score(question.content, query) / 2);
			for (AnswerRec answer : question.answers) {
				score = Math.max(score, score(answer.content, query) / 3);
			}
			if (score > 0) {
				found.add(question);
				scores.put(question, score);
			}
		}
		Collections.sort(found, new Comparator<QuestionRec>() {
			@Override
			public int compare(QuestionRec a, QuestionRec b) {
				return scores.get(b) - scores.get(a);
			}
		});
		return found;
	}

	/** Suggestions for what is typed: stored question titles, idioms and record titles that contain it. */
	List<String> suggestions(String query) {
		List<String> result = new ArrayList<String>();
		if (isEmpty(query)) {
			return result;
		}
		String q = query.trim();
		Set<String> starting = new LinkedHashSet<String>();
		Set<String> containing = new LinkedHashSet<String>();
		List<String> texts = new ArrayList<String>();
		for (QuestionRec question : store.questionsNewestFirst()) {
			texts.add(question.title);
		}
		for (IdiomRec idiom : store.idioms) {
			texts.add(idiom.name);
		}
		for (RecordRec record : store.records) {
			texts.add(record.title);
		}
		for (String text : texts) {
			if (text == null || text.equals(q)) {
				continue;
			}
			if (text.startsWith(q)) {
				starting.add(text);
			} else if (text.contains(q)) {
				containing.add(text);
			}
		}
		result.addAll(starting);
		result.addAll(containing);
		return page(result, 0, 10);
	}

	// Idioms

	/** A syllable without its tone marks: "yī" -> "yi". */
	static String toneless(String syllable) {
		String plain = Normalizer.normalize(syllable, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return plain.replace('ü', 'v').toLowerCase();
	}

	static String[] syllables(IdiomRec idiom) {
		return idiom.pinyin == null ? new String[0] : idiom.pinyin.trim().split("\\s+");
	}

	/** The readings of a character, as the idioms that hold it spell it. */
	List<String> pronounce(String character) {
		Set<String> readings = new LinkedHashSet<String>();
		if (!isEmpty(character)) {
			String c = character.trim().substring(0, 1);
			for (IdiomRec idiom : store.idioms) {
				String[] pinyin = syllables(idiom);
				for (int i = 0; i < idiom.name.length() && i < pinyin.length; i++) {
					if (idiom.name.substring(i, i + 1).equals(c)) {
						readings.add(pinyin[i]);
					}
				}
			}
		}
		return new ArrayList<String>(readings);
	}

	/**
	 * Idioms with the reading (when given) or else the character at position (1-4; 0 or out of range: anywhere).
	 * A reading without tone marks matches every tone.
	 */
	List<IdiomRec> listIdioms(String character, String pronunciation, int position) {
		List<IdiomRec> found = new ArrayList<IdiomRec>();
		for (IdiomRec idiom : store.idioms) {
			String[] pinyin = syllables(idiom);
			for (int i = 0; i < idiom.name.length(); i++) {
				if (position >= 1 && position <= idiom.name.length() && i != position - 1) {
					continue;
				}
				boolean hit;
				if (!isEmpty(pronunciation)) {
					// a reading written without tone marks matches every tone
					String p = pronunciation.trim();
					hit = i < pinyin.length
							&& (pinyin[i].equals(p) || (toneless(p).equals(p) && toneless(pinyin[i]).equals(p)));
				} else {
					hit = !isEmpty(character) && idiom.name.substring(i, i + 1).equals(character.trim().substring(0, 1));
				}
				if (hit) {
					found.add(idiom);
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Idiom solitaire. Forward (shunjie): idioms that start with the last character of the idiom; backward (nijie):
	 * idioms that end with its first character. Same sound (tongyin) matches the syllable without tones instead of the
	 * character.
	 */
	List<IdiomRec> solitaire(String name, boolean sameSound, boolean forward) {
		List<IdiomRec> found = new ArrayList<IdiomRec>();
		if (isEmpty(name)) {
			return found;
		}
		name = name.trim();
		IdiomRec given = null;
		for (IdiomRec idiom : store.idioms) {
			if (idiom.name.equals(name)) {
				given = idiom;
			}
		}
		int at = forward ? name.length() - 1 : 0;
		String character = name.substring(at, at + 1);
		String sound = null;
		if (given != null && syllables(given).length == name.length()) {
			sound = toneless(syllables(given)[at]);
		} else {
			List<String> readings = pronounce(character);
			sound = readings.isEmpty() ? null : toneless(readings.get(0));
		}
		for (IdiomRec idiom : store.idioms) {
			if (idiom.name.equals(name)) {
				continue;
			}
			int other = forward ? 0 : idiom.name.length() - 1;
			boolean hit;
			if (sameSound) {
				String[] pinyin = syllables(idiom);
				hit = sound != null && other < pinyin.length && toneless(pinyin[other]).equals(sound);
			} else {
				hit = idiom.name.substring(other, other + 1).equals(character);
			}
			if (hit) {
				found.add(idiom);
			}
		}
		return found;
	}

	static IdomContainer.Idiom idiom(IdiomRec rec, int index) {
		IdomContainer.Idiom idiom = Beans.make(IdomContainer.Idiom.class);
		Beans.set(idiom, "id", String.valueOf(index));
		Beans.set(idiom, "name", rec.name);
		return idiom;
	}

	int indexOf(IdiomRec idiom) {
		return store.idioms.indexOf(idiom) + 1;
	}

	// Riddles

	/**
	 * search: riddles whose face or answer matches the query; category: riddles of that category (all when the query
	 * is empty). A difficulty above 0 keeps riddles no harder than it.
	 */
	List<RiddleRec> riddles(String action, String query, int difficulty) {
		List<RiddleRec> found = new ArrayList<RiddleRec>();
		for (RiddleRec riddle : store.riddles) {
			if (difficulty > 0 && riddle.difficulty > difficulty) {
				continue;
			}
			boolean hit;
			if ("category".equals(action)) {
				hit = isEmpty(query) || query.trim().equals(riddle.category);
			} else {
				hit = !isEmpty(query) && (score(riddle.face, query) > 0 || score(riddle.answer, query) >= 1000);
			}
			if (hit) {
				found.add(riddle);
			}
		}
		return found;
	}

	/** The number of characters the guessing game offers for a riddle. */
	static final int PROMPTS = 24;

	Riddle riddle(RiddleRec rec) {
		Riddle riddle = Beans.make(Riddle.class);
		Beans.set(riddle, "face", rec.face);
		Beans.set(riddle, "answer", rec.answer);
		Beans.set(riddle, "hint", rec.hint);
		Beans.set(riddle, "annotation", rec.annotation);
		Beans.set(riddle, "prompts", prompts(rec));
		return riddle;
	}

	/**
	 * The characters offered for guessing: those the seed gives, else the answer's own characters mixed with
	 * characters of the other riddles' answers, PROMPTS in all, in an order fixed by the riddle.
	 */
	ArrayList<String> prompts(RiddleRec rec) {
		if (!rec.prompts.isEmpty()) {
			return new ArrayList<String>(rec.prompts);
		}
		Set<String> chars = new LinkedHashSet<String>();
		for (int i = 0; i < rec.answer.length(); i++) {
			chars.add(rec.answer.substring(i, i + 1));
		}
		for (RiddleRec other : store.riddles) {
			for (int i = 0; i < other.answer.length() && chars.size() < PROMPTS; i++) {
				chars.add(other.answer.substring(i, i + 1));
			}
		}
		ArrayList<String> prompts = new ArrayList<String>(chars);
		Collections.shuffle(prompts, new java.util.Random(rec.face.hashCode()));
		return prompts;
	}

	// World records

	/** category: records of that category (or whose category contains the query); search: matching records. */
	List<RecordRec> records(String action, String query) {
		List<RecordRec> found = new ArrayList<RecordRec>();
		for (RecordRec record : store.records) {
			boolean hit;
			if ("category".equals(action)) {
				hit = isEmpty(query) || (record.category != null && record.category.contains(query.trim()))
						|| score(record.title, query) >= 1000;
			} else {
				hit = !isEmpty(query) && (score(record.title, query) > 0 || score(record.content, query) >= 1000);
			}
			if (hit) {
				found.add(record);
			}
		}
		return found;
	}

	static Sjzz record(RecordRec rec, String baseUrl) {
		Sjzz sjzz = Beans.make(Sjzz.class);
		Beans.set(sjzz, "id", rec.id);
		Beans.set(sjzz, "url", baseUrl + "page/sjzz?id=" + rec.id);
		Beans.set(sjzz, "title", rec.title);
		Beans.set(sjzz, "content", rec.content);
		Beans.set(sjzz, "image", rec.image);
		return sjzz;
	}

	// Verses and poems

	static Verse verse(VerseRec rec, String content) {
		Verse verse = Beans.make(Verse.class);
		Beans.set(verse, "content", content);
		Beans.set(verse, "title", rec.title);
		Beans.set(verse, "author", rec.author);
		Beans.set(verse, "dynasty", rec.dynasty);
		Beans.set(verse, "source", "《" + rec.title + "》");
		Beans.set(verse, "annotation", rec.annotation);
		return verse;
	}

	/** Verses with a line that contains the query: that line and the one it pairs with. */
	List<Verse> verses(String query) {
		List<Verse> found = new ArrayList<Verse>();
		if (isEmpty(query)) {
			return found;
		}
		String q = query.trim();
		for (VerseRec rec : store.verses) {
			for (int i = 0; i < rec.lines.size(); i++) {
				if (rec.lines.get(i).contains(q)) {
					int first = i - i % 2;
					StringBuilder content = new StringBuilder(rec.lines.get(first));
					if (first + 1 < rec.lines.size()) {
						content.append("，").append(rec.lines.get(first + 1));
					}
					found.add(verse(rec, content.append("。").toString()));
					break;
				}
			}
		}
		return found;
	}

	/**
	 * A poem on the characters of the query, one line for each, taken from the stored verses. The channel key names
	 * the kind: wyct / qyct (five / seven characters a line, each line starting with its character), wydj / qydj (the
	 * character moves one place on each line); _friend / _lover prefer verses of that theme. No poem when a character
	 * has no stored line left that holds it in its place.
	 */
	List<Poem> poems(String query, String channelKey, String url) {
		List<Poem> found = new ArrayList<Poem>();
		if (isEmpty(query) || channelKey == null) {
			return found;
		}
		int length = channelKey.startsWith("qy") ? 7 : 5;
		boolean moving = channelKey.contains("dj");
		String theme = channelKey.contains("_") ? channelKey.substring(channelKey.indexOf('_') + 1) : null;
		String heads = query.trim();
		ArrayList<String> lines = new ArrayList<String>();
		Set<String> used = new LinkedHashSet<String>();
		for (int i = 0; i < heads.length(); i++) {
			String c = heads.substring(i, i + 1);
			int at = moving ? i % length : 0;
			String line = null;
			for (int pass = 0; pass < 2 && line == null; pass++) {
				for (VerseRec rec : store.verses) {
					boolean themed = theme != null && theme.equals(rec.theme);
					if (pass == 0 && !themed) {
						continue;
					}
					for (String l : rec.lines) {
						if (l.length() == length && l.substring(at, at + 1).equals(c) && !used.contains(l)) {
							line = l;
							break;
						}
					}
					if (line != null) {
						break;
					}
				}
			}
			if (line == null) {
				return found;
			}
			used.add(line);
			lines.add(line);
		}
		// a poem has four lines at least: after fewer heads, stored lines of the length follow whole
		for (int pass = 0; pass < 2 && lines.size() < 4; pass++) {
			for (VerseRec rec : store.verses) {
				if (pass == 0 && !(theme != null && theme.equals(rec.theme))) {
					continue;
				}
				for (String l : rec.lines) {
					if (lines.size() < 4 && l.length() == length && !used.contains(l)) {
						used.add(l);
						lines.add(l);
					}
				}
			}
		}
		Poem poem = Beans.make(Poem.class);
		Beans.set(poem, "url", url);
		Beans.set(poem, "line", lines);
		Beans.set(poem, "tag", heads);
		found.add(poem);
		return found;
	}

	// say

	/** The text of a query or title without spaces and closing punctuation, to compare them. */
	static String plain(String text) {
		return text == null ? "" : text.replaceAll("[\\s？?！!。.，,]", "");
	}

	/** The seed place a name means: one whose name or short name starts with it. */
	Store.PlaceRec place(String name) {
		if (name == null || name.trim().length() < 2) {
			return null;
		}
		for (Store.PlaceRec place : store.places) {
			if (place.name.startsWith(name.trim())
					|| (place.formatName != null && place.formatName.startsWith(name.trim()))) {
				return place;
			}
		}
		return null;
	}

	/** "A到B" (or "从A到B"), optionally followed by "的列车 / 的航班 / 的长途车 / 的自驾". */
	static final java.util.regex.Pattern TRIP = java.util.regex.Pattern
			.compile("^从?(.+?)到(.+?)(?:的(列车|航班|长途车|自驾))?$");

	/** The words that ask for a telephone number, and the one that asks for what is nearby. */
	static final String[] PHONE_WORDS = { "客服电话", "电话号码", "电话", "客服", "热线" };
	static final String NEARBY = "附近";

	/**
	 * The search answer, assembled from the store, each part only when something matches: questions (one whose title
	 * is the query itself as the auto answer), encyclopedia entries (or one section of an entry when the query also
	 * names it), a route card for "A到B" and a web card for its kind of trip, nearby shops, telephone numbers, idioms,
	 * riddles, verses and world records. geo (latitude, longitude) gives the distances; baseUrl the pages the web cards
	 * open.
	 */
	SearchDetailContainer say(String query, Beans beans, double[] geo, String baseUrl) {
		SearchDetailContainer container = Beans.ok(SearchDetailContainer.class);
		String q = query == null ? "" : query.trim();
		List<QuestionRec> questions = questions(q);
		SearchDetailContainer.Search search = Beans.make(SearchDetailContainer.Search.class);
		Beans.set(search, "itemCount", questions.size());
		Beans.set(container, "search", search);
		ArrayList<com.evrovan.wenwen.bean.Question> auto = new ArrayList<com.evrovan.wenwen.bean.Question>();
		ArrayList<com.evrovan.wenwen.bean.Question> similar = new ArrayList<com.evrovan.wenwen.bean.Question>();
		for (QuestionRec question : questions) {
			if (plain(question.title).equals(plain(q)) && !question.answers.isEmpty()) {
				auto.add(beans.searchQuestion(question));
			} else if (similar.size() < 3) {
				similar.add(beans.searchQuestion(question));
			}
		}
		if (!auto.isEmpty()) {
			Beans.set(container, "autoAnswer", Beans.set(Beans.make(SearchDetailContainer.AutoAnswer.class),
					"question", auto));
		}
		if (q.length() == 0) {
			if (!similar.isEmpty()) {
				Beans.set(container, "question", similar);
			}
			return container;
		}
		baike(container, q);
		vr(container, q, geo, baseUrl);
		firms(container, q, geo);
		ArrayList<SearchDetailContainer.Idioms.Idiom> idioms = new ArrayList<SearchDetailContainer.Idioms.Idiom>();
		for (IdiomRec rec : store.idioms) {
			if (rec.name.contains(q) || q.contains(rec.name)) {
				SearchDetailContainer.Idioms.Idiom idiom = Beans.make(SearchDetailContainer.Idioms.Idiom.class);
				Beans.set(idiom, "lid", String.valueOf(indexOf(rec)));
				Beans.set(idiom, "name", rec.name);
				Beans.set(idiom, "pronunciation", rec.pinyin);
				Beans.set(idiom, "meaning", rec.meaning);
				Beans.set(idiom, "source", rec.source);
				idioms.add(idiom);
			}
		}
		if (!idioms.isEmpty()) {
			Beans.set(container, "idioms", Beans.set(Beans.make(SearchDetailContainer.Idioms.class), "idiom",
					page(idioms, 0, 20)));
		}
		ArrayList<Riddle> riddles = new ArrayList<Riddle>();
		String hitType = null;
		// "动物谜语": the riddles of a category; else those whose face or answer matches
		String category = q.replace("谜语", "").replace("的", "");
		List<RiddleRec> found = isEmpty(category) ? new ArrayList<RiddleRec>() : riddles("category", category, 0);
		for (RiddleRec rec : found.isEmpty() ? riddles("search", q, 0) : found) {
			riddles.add(riddle(rec));
			if (hitType == null) {
				hitType = category.equals(rec.category) ? "by_category" : score(rec.face, q) > 0 ? "by_face"
						: "by_answer";
			}
		}
		if (!riddles.isEmpty()) {
			SearchDetailContainer.Riddles part = Beans.make(SearchDetailContainer.Riddles.class);
			Beans.set(part, "hitType", hitType);
			Beans.set(part, "riddle", page(riddles, 0, 10));
			Beans.set(container, "riddles", part);
		}
		List<Verse> verses = verses(q);
		String verseTag = null;
		for (VerseRec rec : verses.isEmpty() ? store.verses : new ArrayList<VerseRec>()) {
			// "李白的诗": the poet's verses; "唐诗", "唐朝的诗": the dynasty's
			String tag = q.contains(rec.author) ? "author" : q.startsWith(rec.dynasty) && q.endsWith("诗")
					? "dynasty" : null;
			if (tag != null && (verseTag == null || verseTag.equals(tag))) {
				verseTag = tag;
				verses.add(verse(rec, rec.lines.get(0) + "，" + rec.lines.get(1) + "。"));
			}
		}
		if (!verses.isEmpty()) {
			SearchDetailContainer.Verses part = Beans.make(SearchDetailContainer.Verses.class);
			Beans.set(part, "tag", verseTag);
			Beans.set(container, "verses", Beans.set(part, "verse", page(verses, 0, 20)));
		}
		ArrayList<Sjzz> records = new ArrayList<Sjzz>();
		for (RecordRec rec : records("search", q)) {
			records.add(record(rec, baseUrl));
		}
		if (!records.isEmpty()) {
			Beans.set(container, "sjzz", page(records, 0, 20));
		}
		// the questions themselves come with the answer where nothing else answers it (or with the auto answer);
		// else only their number, and the page loads them itself
		boolean others = false;
		for (String part : new String[] { "baike", "baikepara", "vr", "firmtel", "idioms", "riddles", "verses", "sjzz" }) {
			others |= Beans.get(container, part) != null;
		}
		if (!similar.isEmpty() && (!auto.isEmpty() || !others)) {
			Beans.set(container, "question", similar);
		}
		// the notes the app's debug mode shows: what matched
		Beans.set(Beans.get(container, "result"), "debug", "query=" + q + " questions=" + questions.size() + " auto="
				+ auto.size() + " baike=" + (Beans.get(container, "baike") != null
						|| Beans.get(container, "baikepara") != null)
				+ " vr=" + (Beans.get(container, "vr") != null) + " firms=" + (Beans.get(container, "firmtel") != null)
				+ " idioms="
				+ idioms.size() + " riddles=" + riddles.size() + " verses=" + verses.size() + " records="
				+ records.size());
		return container;
	}

	/** Entries whose title the query is or holds; one section (baikepara) when the query also names its title. */
	void baike(SearchDetailContainer container, String q) {
		ArrayList<Baike> entries = new ArrayList<Baike>();
		for (Store.BaikeRec rec : store.baike) {
			if (!q.contains(rec.title)) {
				continue;
			}
			String rest = q.replace(rec.title, "");
			for (Store.ParagraphRec paragraph : rec.paragraphs) {
				if (rest.length() > 0 && (rest.contains(paragraph.title) || paragraph.title.contains(plain(rest)
						.replace("的", "")))) {
					SearchDetailContainer.Baikepara para = Beans.make(SearchDetailContainer.Baikepara.class);
					Beans.set(para, "lid", rec.lid);
					Beans.set(para, "title", rec.title);
					Beans.set(para, "content", rec.content);
					Beans.set(para, "image", rec.image);
					SearchDetailContainer.Paragraph part = Beans.make(SearchDetailContainer.Paragraph.class);
					Beans.set(part, "title", paragraph.title);
					Beans.set(part, "anchor", paragraph.anchor);
					Beans.set(part, "content", paragraph.content);
					Beans.set(para, "paragraph", part);
					Beans.set(container, "baikepara", para);
					return;
				}
			}
			Baike baike = Beans.make(Baike.class);
			if (rest.length() > 0 && entriesNamed(q) == 1) {
				// the query only mentions the entry: how much of it the title is, in percent
				Beans.set(baike, "weight", String.valueOf(100 * rec.title.length() / q.length()));
			}
			Beans.set(baike, "lid", rec.lid);
			Beans.set(baike, "title", rec.title);
			Beans.set(baike, "content", rec.content);
			Beans.set(baike, "tag", rec.tag);
			Beans.set(baike, "image", rec.image);
			ArrayList<Baike.Paragraph> paragraphs = new ArrayList<Baike.Paragraph>();
			for (Store.ParagraphRec paragraph : rec.paragraphs) {
				Baike.Paragraph p = Beans.make(Baike.Paragraph.class);
				Beans.set(p, "title", paragraph.title);
				Beans.set(p, "anchor", paragraph.anchor);
				paragraphs.add(p);
			}
			Beans.set(baike, "paragraph", paragraphs);
			entries.add(baike);
		}
		if (!entries.isEmpty()) {
			Beans.set(container, "baike", entries);
		}
	}

	int entriesNamed(String q) {
		int count = 0;
		for (Store.BaikeRec rec : store.baike) {
			if (q.contains(rec.title)) {
				count++;
			}
		}
		return count;
	}

	/** A route card for "A到B", a web card for "A到B的列车" and the like, or the shops nearby. */
	void vr(SearchDetailContainer container, String q, double[] geo, String baseUrl) {
		java.util.regex.Matcher trip = TRIP.matcher(q);
		if (trip.matches() && place(trip.group(1)) != null && place(trip.group(2)) != null) {
			SearchDetailContainer.VR vr = Beans.make(SearchDetailContainer.VR.class);
			if (trip.group(3) == null) {
				SearchDetailContainer.Root root = Beans.make(SearchDetailContainer.Root.class);
				Beans.set(root, "cmd_id", 50110);
				Beans.set(root, "trip_from", trip.group(1));
				Beans.set(root, "trip_to", trip.group(2));
				Beans.set(vr, "vrsubtype", "traffic");
				Beans.set(vr, "root", root);
			} else {
				String url;
				try {
					url = baseUrl + "page/trip?from=" + java.net.URLEncoder.encode(trip.group(1), "UTF-8") + "&to="
							+ java.net.URLEncoder.encode(trip.group(2), "UTF-8") + "&type="
							+ java.net.URLEncoder.encode(trip.group(3), "UTF-8");
				} catch (java.io.UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
				Beans.set(vr, "vrsubtype", "web");
				Beans.set(vr, "url", url);
				Beans.set(vr, "searchUrl", url);
			}
			ArrayList<SearchDetailContainer.VR> list = new ArrayList<SearchDetailContainer.VR>();
			list.add(vr);
			Beans.set(container, "vr", list);
			return;
		}
		String what = q.replace(NEARBY + "的", "").replace(NEARBY, "");
		boolean nearby = q.contains(NEARBY);
		ArrayList<SearchDetailContainer.Item> items = new ArrayList<SearchDetailContainer.Item>();
		for (Store.ShopRec shop : store.shops) {
			boolean hit = what.length() == 0 ? nearby : (shop.name.contains(what) || (shop.tags != null
					&& java.util.Arrays.asList(shop.tags.split("\\|")).contains(what)));
			if (!hit) {
				continue;
			}
			String page = baseUrl + "page/shop?id=" + shop.id;
			SearchDetailContainer.Item item = Beans.make(SearchDetailContainer.Item.class);
			Beans.set(item, "shopName", shop.name);
			Beans.set(item, "avgPrice", shop.avgPrice);
			Beans.set(item, "snapTags", shop.tags);
			if (geo != null) {
				Beans.set(item, "distance", String.valueOf(Math.round(Store.distance(geo[0], geo[1], shop.latitude,
						shop.longitude))));
			}
			Beans.set(item, "star", shop.star);
			Beans.set(item, "phoneNo", shop.phone);
			Beans.set(item, "coord_url", page + "&view=map");
			Beans.set(item, "goto_url", page + "&view=route");
			Beans.set(item, "left_url", page + "&view=comments");
			Beans.set(item, "shop_url", page);
			items.add(item);
		}
		if (!items.isEmpty()) {
			if (geo != null) {
				Collections.sort(items, new Comparator<SearchDetailContainer.Item>() {
					@Override
					public int compare(SearchDetailContainer.Item a, SearchDetailContainer.Item b) {
						return Long.valueOf((String) Beans.get(a, "distance"))
								.compareTo(Long.valueOf((String) Beans.get(b, "distance")));
					}
				});
			}
			SearchDetailContainer.VR vr = Beans.make(SearchDetailContainer.VR.class);
			Beans.set(vr, "vrsubtype", "dianping");
			Beans.set(vr, "results", Beans.set(Beans.make(SearchDetailContainer.Results.class), "item", items));
			ArrayList<SearchDetailContainer.VR> list = new ArrayList<SearchDetailContainer.VR>();
			list.add(vr);
			Beans.set(container, "vr", list);
		}
	}

	/** Telephone numbers: of the companies the query names, when it asks for a number or names one exactly. */
	void firms(SearchDetailContainer container, String q, double[] geo) {
		String name = q;
		boolean asks = false;
		for (String word : PHONE_WORDS) {
			if (name.contains(word)) {
				name = name.replace(word, "");
				asks = true;
			}
		}
		name = name.replace("的", "").trim();
		ArrayList<SearchDetailContainer.Firmtel.Firm> firms = new ArrayList<SearchDetailContainer.Firmtel.Firm>();
		for (Store.FirmRec rec : store.firms) {
			boolean hit = name.length() > 0 && (asks ? rec.name.contains(name) || name.contains(rec.name)
					: rec.name.equals(name));
			if (!hit) {
				continue;
			}
			SearchDetailContainer.Firmtel.Firm firm = Beans.make(SearchDetailContainer.Firmtel.Firm.class);
			Beans.set(firm, "name", rec.name);
			Beans.set(firm, "tel", rec.tel);
			Beans.set(firm, "serviceNumber", rec.serviceNumber);
			if (!rec.serviceNumber && geo != null) {
				Beans.set(firm, "distance", Store.distance(geo[0], geo[1], rec.latitude, rec.longitude));
			}
			firms.add(firm);
		}
		if (!firms.isEmpty()) {
			Beans.set(container, "firmtel", Beans.set(Beans.make(SearchDetailContainer.Firmtel.class), "firm", firms));
		}
	}
}
