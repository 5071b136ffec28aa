package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Baike;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.bean.Verse;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of the say call: everything found for a query, one part a source (search hits,
 * vertical results, encyclopedia, questions, phone numbers, idioms, records, verses, riddles).
 * search is always sent; every other part only when it has something.
 */
@XStreamAlias("container")
public class SearchDetailContainer extends BaseContainer {

	private static final long serialVersionUID = 1L;

	private Search search;
	@XStreamImplicit(itemFieldName = "vr")
	private ArrayList<VR> vr;
	private Baikepara baikepara;
	@XStreamImplicit(itemFieldName = "baike")
	private ArrayList<Baike> baike;
	private AutoAnswer autoAnswer;
	private Firmtel firmtel;
	private Idioms idioms;
	@XStreamImplicit(itemFieldName = "sjzz")
	private ArrayList<Sjzz> sjzz;
	private Verses verses;
	private Riddles riddles;
	@XStreamImplicit(itemFieldName = "question")
	private ArrayList<Question> question;

	public Search getSearch() {
		return search;
	}

	public ArrayList<VR> getVr() {
		return vr;
	}

	public Baikepara getBaikepara() {
		return baikepara;
	}

	public ArrayList<Baike> getBaike() {
		return baike;
	}

	public AutoAnswer getAutoAnswer() {
		return autoAnswer;
	}

	public Firmtel getFirmtel() {
		return firmtel;
	}

	public Idioms getIdioms() {
		return idioms;
	}

	public ArrayList<Sjzz> getSjzz() {
		return sjzz;
	}

	public Verses getVerses() {
		return verses;
	}

	public Riddles getRiddles() {
		return riddles;
	}

	public ArrayList<Question> getQuestion() {
		return question;
	}

	/**
	 * itemCount is the number of questions that match the query.
	 */
	public static class Search implements Serializable {

		private static final long serialVersionUID = 1L;

		private int itemCount;

		public int getItemCount() {
			return itemCount;
		}
	}

	/**
	 * A vertical result: a card of its own kind (vrsubtype), a web card (url, searchUrl), shops
	 * (results) or a trip (root).
	 */
	public static class VR implements Serializable {

		private static final long serialVersionUID = 1L;

		private String vrsubtype;
		private String url;
		private String searchUrl;
		private boolean wenwen;
		private Root root;
		private Results results;

		public String getVrsubtype() {
			return vrsubtype;
		}

		public String getUrl() {
			return url;
		}

		public String getSearchUrl() {
			return searchUrl;
		}

		public boolean isWenwen() {
			return wenwen;
		}

		public Root getRoot() {
			return root;
		}

		public Results getResults() {
			return results;
		}
	}

	/**
	 * A trip query: from where to where; cmd_id tells its kind.
	 */
	public static class Root implements Serializable {

		private static final long serialVersionUID = 1L;

		private int cmd_id;
		private String trip_from;
		private String trip_to;

		public int getCmd_id() {
			return cmd_id;
		}

		public String getTrip_from() {
			return trip_from;
		}

		public String getTrip_to() {
			return trip_to;
		}
	}

	/**
	 * The shops of a shop card.
	 */
	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		@XStreamImplicit(itemFieldName = "item")
		private ArrayList<Item> item;

		public ArrayList<Item> getItem() {
			return item;
		}
	}

	/**
	 * A shop. star is ten times the rating; distance is shown as given.
	 */
	public static class Item implements Serializable {

		private static final long serialVersionUID = 1L;

		private String shopName;
		private String avgPrice;
		private String snapTags;
		private String distance;
		private int star;
		private String phoneNo;
		private String coord_url;
		private String goto_url;
		private String left_url;
		private String shop_url;

		public String getShopName() {
			return shopName;
		}

		public String getAvgPrice() {
			return avgPrice;
		}

		public String getSnapTags() {
			return snapTags;
		}

		public String getDistance() {
			return distance;
		}

		public int getStar() {
			return star;
		}

		public String getPhoneNo() {
			return phoneNo;
		}

		public String getCoord_url() {
			return coord_url;
		}

		public String getGoto_url() {
			return goto_url;
		}

		public String getLeft_url() {
			return left_url;
		}

		public String getShop_url() {
			return shop_url;
		}
	}

	/**
	 * An encyclopedia paragraph that answers the query.
	 */
	public static class Baikepara implements Serializable {

		private static final long serialVersionUID = 1L;

		private String lid;
		private String title;
		private String content;
		private String image;
		private Paragraph paragraph;

		public String getLid() {
			return lid;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getImage() {
			return image;
		}

		public Paragraph getParagraph() {
			return paragraph;
		}
	}

	/**
	 * The paragraph itself: its heading, anchor and text.
	 */
	public static class Paragraph implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;
		private String anchor;
		private String content;

		public String getTitle() {
			return title;
		}

		public String getAnchor() {
			return anchor;
		}

		public String getContent() {
			return content;
		}
	}

	/**
	 * Questions whose answers answer the query.
	 */
	public static class AutoAnswer implements Serializable {

		private static final long serialVersionUID = 1L;

		@XStreamImplicit(itemFieldName = "question")
		private ArrayList<Question> question;

		public ArrayList<Question> getQuestion() {
			return question;
		}
	}

	/**
	 * Phone numbers of firms.
	 */
	public static class Firmtel implements Serializable {

		private static final long serialVersionUID = 1L;

		@XStreamImplicit(itemFieldName = "firm")
		private ArrayList<Firm> firm;

		public ArrayList<Firm> getFirm() {
			return firm;
		}

		/**
		 * A firm and its number; distance in metres; serviceNumber marks a service hotline.
		 */
		public static class Firm implements Serializable {

			private static final long serialVersionUID = 1L;

			private String name;
			private String tel;
			private double distance;
			private boolean serviceNumber;

			public String getName() {
				return name;
			}

			public String getTel() {
				return tel;
			}

			public double getDistance() {
				return distance;
			}

			public boolean isServiceNumber() {
				return serviceNumber;
			}
		}
	}

	/**
	 * Idioms that match the query.
	 */
	public static class Idioms implements Serializable {

		private static final long serialVersionUID = 1L;

		@XStreamImplicit(itemFieldName = "idiom")
		private ArrayList<Idiom> idiom;

		public ArrayList<Idiom> getIdiom() {
			return idiom;
		}

		/**
		 * An idiom with its pronunciation, meaning and source.
		 */
		public static class Idiom implements Serializable {

			private static final long serialVersionUID = 1L;

			private String lid;
			private String name;
			private String pronunciation;
			private String meaning;
			private String source;

			public String getLid() {
				return lid;
			}

			public String getName() {
				return name;
			}

			public String getPronunciation() {
				return pronunciation;
			}

			public String getMeaning() {
				return meaning;
			}

			public String getSource() {
				return source;
			}
		}
	}

	/**
	 * Verses that match the query; tag is set when they match a theme rather than a line.
	 */
	public static class Verses implements Serializable {

		private static final long serialVersionUID = 1L;

		private String tag;
		@XStreamImplicit(itemFieldName = "verse")
		private ArrayList<Verse> verse;

		public String getTag() {
			return tag;
		}

		public ArrayList<Verse> getVerse() {
			return verse;
		}
	}

	/**
	 * Riddles that match the query. hitType tells how they matched: by_face, by_face_fuzzy,
	 * by_answer or by_category.
	 */
	public static class Riddles implements Serializable {

		private static final long serialVersionUID = 1L;

		private String hitType;
		@XStreamImplicit(itemFieldName = "riddle")
		private ArrayList<Riddle> riddle;

		public String getHitType() {
			return hitType;
		}

		public ArrayList<Riddle> getRiddle() {
			return riddle;
		}
	}
}
