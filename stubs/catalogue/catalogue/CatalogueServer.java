/*
 * Stand-in for the movie catalogue and sign-in server the app reads (the real one cannot be had here): an HTTP
 * server on 127.0.0.1, at a free port, over the movies and users of catalogue.json. The app reaches it through the
 * App properties envProtocol, envBaseUrl and envJunction:
 *   <junction>/jinni/<language>/json/<endpoint> for everyone, /ajson/ for a signed-in user (refused without a session),
 *   EAIWeb/appMobile/ to sign in (POST login, password: a session cookie) and EAIWeb/appMobile/logout to sign out.
 * Ratings and bookmarks change the server's copy of the data, for as long as it runs.
 */
package catalogue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CatalogueServer implements AutoCloseable {
	public static final String JUNCTION = "filmcatalog";
	static final int PAGE_SIZE = 15;
	private static final Pattern CATALOGUE = Pattern.compile("/" + JUNCTION + "/jinni/(fr|nl)/(json|ajson)/(.+)");
	private static final String SESSION = "EAISESSION";

	private final HttpServer server;
	private final JsonObject data;
	private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();

	public CatalogueServer() throws IOException {
		try (InputStream in = CatalogueServer.class.getResourceAsStream("catalogue.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The host and port, as envBaseUrl. */
	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> parameters = parameters(exchange.getRequestURI().getRawQuery());
		if (exchange.getRequestMethod().equals("POST")) {
			parameters.putAll(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		JsonObject user = sessions.get(session(exchange));
		Matcher catalogue = CATALOGUE.matcher(path);
		if (path.equals("/EAIWeb/appMobile/")) {
			signIn(exchange, parameters);
		} else if (path.equals("/EAIWeb/appMobile/logout")) {
			sessions.remove(session(exchange));
			respond(exchange, 200, status("signed out"));
		} else if (!catalogue.matches()) {
			respond(exchange, 404, status("no such page"));
		} else if (catalogue.group(2).equals("ajson") && user == null) {
			respond(exchange, 401, status("not signed in"));
		} else {
			JsonElement answer = answer(catalogue.group(1), catalogue.group(3).split("/"), parameters, user);
			respond(exchange, answer == null ? 404 : 200, answer == null ? status("no such page") : answer);
		}
	}

	private void signIn(HttpExchange exchange, Map<String, String> parameters) throws IOException {
		for (JsonElement user : data.getAsJsonArray("users")) {
			JsonObject candidate = user.getAsJsonObject();
			if (candidate.get("login").getAsString().equals(parameters.get("login"))
					&& candidate.get("password").getAsString().equals(parameters.get("password"))) {
				String session = UUID.randomUUID().toString();
				sessions.put(session, candidate);
				exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Path=/");
				respond(exchange, 200, status("signed in"));
				return;
			}
		}
		respond(exchange, 401, status("wrong login or password"));
	}

	/** The answer to an endpoint, or null when there is none. */
	private JsonElement answer(String language, String[] endpoint, Map<String, String> parameters, JsonObject user) {
		switch (endpoint[0]) {
		case "getProfile":
			return user == null ? null : profile(user);
		case "getProfilePreferences":
			return user == null ? null : preferences(user, language);
		case "getBookmarks":
			return user == null ? null : bookmarks(user, language);
		case "getRecommendations":
			return user == null ? null : recommendations(user, language);
		case "doSearch":
			return search(language, endpoint.length > 1 ? endpoint[1] : "", page(parameters));
		case "getGenres":
			return named(data.getAsJsonArray("genres"), language);
		case "getGenreMovies":
			return genreMovies(language, endpoint.length > 1 ? endpoint[1] : "", parameters.getOrDefault("genes", ""));
		case "getGenes":
			return genesByCategory(language);
		case "getMovie":
		case "rateMovie":
		case "bookmarkMovie":
		case "unbookmarkMovie":
			JsonObject movie = endpoint.length > 1 ? find("movies", endpoint[1]) : null;
			if (movie == null || (user == null && !endpoint[0].equals("getMovie"))) {
				return null;
			}
			return change(endpoint[0], movie, parameters, user) ? details(movie, language, user) : null;
		default:
			return null;
		}
	}

	/** The movies whose title holds the term, a page at a time: [{results, pageCount, totalResultCount}]. */
	private JsonArray search(String language, String term, int page) {
		JsonArray found = new JsonArray();
		for (JsonElement movie : data.getAsJsonArray("movies")) {
			if (title(movie).toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) {
				found.add(summary(movie.getAsJsonObject(), language));
			}
		}
		return paged(found, page);
	}

	/** The genre's movies that have every gene of the list (ids, comma-separated; none: all its movies). */
	private JsonArray genreMovies(String language, String genre, String genes) {
		JsonArray found = new JsonArray();
		for (JsonElement movie : data.getAsJsonArray("movies")) {
			boolean matches = movie.getAsJsonObject().getAsJsonArray("genres").contains(new JsonPrimitive(genre));
			for (String gene : genes.split(",")) {
				matches &= gene.isEmpty() || movie.getAsJsonObject().getAsJsonArray("genes").contains(new JsonPrimitive(gene));
			}
			if (matches) {
				found.add(summary(movie.getAsJsonObject(), language));
			}
		}
		return found;
	}

	/** The gene categories, each with its genes: [{id, name, genes: [{id, name}]}]. */
	private JsonArray genesByCategory(String language) {
		JsonArray categories = named(data.getAsJsonArray("categories"), language);
		for (JsonElement category : categories) {
			JsonArray genes = new JsonArray();
			for (JsonElement gene : data.getAsJsonArray("genes")) {
				if (gene.getAsJsonObject().get("category").equals(category.getAsJsonObject().get("id"))) {
					genes.add(gene);
				}
			}
			category.getAsJsonObject().add("genes", named(genes, language));
		}
		return categories;
	}

	/** The items' ids and names in the language: [{id, name}]. */
	private static JsonArray named(JsonArray items, String language) {
		JsonArray named = new JsonArray();
		for (JsonElement item : items) {
			JsonObject one = new JsonObject();
			one.add("id", item.getAsJsonObject().get("id"));
			one.addProperty("name", name(item.getAsJsonObject(), language));
			named.add(one);
		}
		return named;
	}

	private static JsonArray paged(JsonArray all, int page) {
		JsonArray results = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			results.add(all.get(i));
		}
		JsonObject answer = new JsonObject();
		answer.add("results", results);
		answer.addProperty("pageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		answer.addProperty("totalResultCount", all.size());
		JsonArray wrapped = new JsonArray();
		wrapped.add(answer);
		return wrapped;
	}

	/** What a list shows of a movie: id, title, year, poster and its genres' names. */
	private JsonObject summary(JsonObject movie, String language) {
		JsonObject summary = new JsonObject();
		for (String property : new String[] { "id", "title", "year", "poster" }) {
			summary.add(property, movie.get(property));
		}
		JsonArray genres = new JsonArray();
		for (JsonElement genre : movie.getAsJsonArray("genres")) {
			genres.add(name(find("genres", genre.getAsString()), language));
		}
		summary.add("genres", genres);
		return summary;
	}

	private JsonObject find(String list, String id) {
		for (JsonElement item : data.getAsJsonArray(list)) {
			if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	private static String name(JsonObject item, String language) {
		return item.getAsJsonObject("name").get(language).getAsString();
	}

	private static String title(JsonElement movie) {
		return movie.getAsJsonObject().get("title").getAsString();
	}

	private static int page(Map<String, String> parameters) {
		try {
			return Math.max(1, Integer.parseInt(parameters.getOrDefault("page", "1")));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/**
	 * Rates the movie for the user (rateMovie/<id>?rating=<1 to 5>), bookmarks or unbookmarks it; false when the
	 * rating is not one of 1 to 5.
	 */
	private static boolean change(String endpoint, JsonObject movie, Map<String, String> parameters, JsonObject user) {
		JsonElement id = movie.get("id");
		switch (endpoint) {
		case "rateMovie":
			String rating = parameters.getOrDefault("rating", "");
			if (!rating.matches("[1-5]")) {
				return false;
			}
			user.getAsJsonObject("ratings").addProperty(id.getAsString(), Integer.parseInt(rating));
			return true;
		case "bookmarkMovie":
			if (!user.getAsJsonArray("bookmarks").contains(id)) {
				user.getAsJsonArray("bookmarks").add(id);
			}
			return true;
		case "unbookmarkMovie":
			user.getAsJsonArray("bookmarks").remove(id);
			return true;
		default:
			return true;
		}
	}

	/**
	 * A movie's details: what a list shows of it, its synopsis, its trailer's address and the mean of its ratings
	 * (rating, 0 with ratingCount 0 when nobody rated it); for a signed-in user also userRating (0 when they did not
	 * rate it) and bookmarked.
	 */
	private JsonObject details(JsonObject movie, String language, JsonObject user) {
		String id = movie.get("id").getAsString();
		JsonObject details = summary(movie, language);
		details.add("synopsis", movie.getAsJsonObject("synopsis").get(language));
		details.addProperty("trailer", "http://" + host() + "/" + JUNCTION + "/jinni/" + movie.get("trailer").getAsString());
		int count = 0;
		int sum = 0;
		for (JsonElement each : data.getAsJsonArray("users")) {
			JsonElement stars = each.getAsJsonObject().getAsJsonObject("ratings").get(id);
			if (stars != null) {
				count++;
				sum += stars.getAsInt();
			}
		}
		details.addProperty("rating", count == 0 ? 0 : Math.round(sum * 10.0 / count) / 10.0);
		details.addProperty("ratingCount", count);
		if (user != null) {
			JsonElement own = user.getAsJsonObject("ratings").get(id);
			details.addProperty("userRating", own == null ? 0 : own.getAsInt());
			details.addProperty("bookmarked", user.getAsJsonArray("bookmarks").contains(movie.get("id")));
		}
		return details;
	}

	/** The signed-in user's profile: {login, name, ratingCount, bookmarkCount}. */
	private static JsonObject profile(JsonObject user) {
		JsonObject profile = new JsonObject();
		profile.add("login", user.get("login"));
		profile.add("name", user.get("name"));
		profile.addProperty("ratingCount", user.getAsJsonObject("ratings").size());
		profile.addProperty("bookmarkCount", user.getAsJsonArray("bookmarks").size());
		return profile;
	}

	private static final int GOOD_RATING = 4;

	/**
	 * The user's preferences: the genes of the movies they rated GOOD_RATING or more, category by category, in each
	 * the genes of the most such movies first: [{name, category}].
	 */
	private JsonArray preferences(JsonObject user, String language) {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		JsonObject ratings = user.getAsJsonObject("ratings");
		for (Map.Entry<String, JsonElement> rating : ratings.entrySet()) {
			if (rating.getValue().getAsInt() >= GOOD_RATING) {
				for (JsonElement gene : find("movies", rating.getKey()).getAsJsonArray("genes")) {
					counts.merge(gene.getAsString(), 1, Integer::sum);
				}
			}
		}
		JsonArray preferences = new JsonArray();
		for (JsonElement category : data.getAsJsonArray("categories")) {
			for (int count = ratings.size(); count > 0; count--) {
				for (JsonElement gene : data.getAsJsonArray("genes")) {
					JsonObject candidate = gene.getAsJsonObject();
					if (candidate.get("category").equals(category.getAsJsonObject().get("id"))
							&& counts.getOrDefault(candidate.get("id").getAsString(), 0) == count) {
						JsonObject preference = new JsonObject();
						preference.addProperty("name", name(candidate, language));
						preference.addProperty("category", name(category.getAsJsonObject(), language));
						preferences.add(preference);
					}
				}
			}
		}
		return preferences;
	}

	/** The user's bookmarked movies, in the order they bookmarked them: [summary]. */
	private JsonArray bookmarks(JsonObject user, String language) {
		JsonArray found = new JsonArray();
		for (JsonElement id : user.getAsJsonArray("bookmarks")) {
			found.add(summary(find("movies", id.getAsString()), language));
		}
		return found;
	}

	/**
	 * The movies the user has not rated that share genes with those they rated GOOD_RATING or more, those sharing the
	 * most genes first: [summary].
	 */
	private JsonArray recommendations(JsonObject user, String language) {
		JsonObject ratings = user.getAsJsonObject("ratings");
		Set<JsonElement> liked = new HashSet<JsonElement>();
		for (Map.Entry<String, JsonElement> rating : ratings.entrySet()) {
			if (rating.getValue().getAsInt() >= GOOD_RATING) {
				find("movies", rating.getKey()).getAsJsonArray("genes").forEach(liked::add);
			}
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement movie : data.getAsJsonArray("movies")) {
			JsonObject candidate = movie.getAsJsonObject();
			if (shared(candidate, liked) > 0 && !ratings.has(candidate.get("id").getAsString())) {
				found.add(candidate);
			}
		}
		found.sort(Comparator.comparingInt((JsonObject movie) -> -shared(movie, liked)));
		JsonArray summaries = new JsonArray();
		for (JsonObject movie : found) {
			summaries.add(summary(movie, language));
		}
		return summaries;
	}

	private static int shared(JsonObject movie, Set<JsonElement> genes) {
		int count = 0;
		for (JsonElement gene : movie.getAsJsonArray("genes")) {
			count += genes.contains(gene) ? 1 : 0;
		}
		return count;
	}

	private static JsonObject status(String text) {
		JsonObject status = new JsonObject();
		status.addProperty("status", text);
		return status;
	}

	private static Map<String, String> parameters(String encoded) {
		Map<String, String> parameters = new HashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] parts = pair.split("=", 2);
				parameters.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return parameters;
	}

	private static String session(HttpExchange exchange) {
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";")) {
				String[] parts = cookie.trim().split("=", 2);
				if (parts[0].equals(SESSION) && parts.length > 1) {
					return parts[1];
				}
			}
		}
		return null;
	}

	private static void respond(HttpExchange exchange, int status, JsonElement answer) throws IOException {
		byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
