// Backend stand-in: quote project (module_quate): a coin's project page (prices, follow, talk and Q&A of its
// disclosure; the older project detail), its exchange quotes per quote currency, its on-chain indicators per period,
// its rich list, and the chains' addresses with their transactions and a transaction's detail.
// Seed: data/quote_project.json; coins: Coins; exchanges: QuoteDetailApi's entities; follows: SearchApi's; posts:
// FeedApi's store. Holders, addresses and transactions are derived from the coins (hashes of symbol and rank).
package com.vallazo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class QuoteProjectApi {
    public static final String DISCLOSURE = QuoteDetailApi.DISCLOSURE;
    public static final String DETAIL = "api/app/projectDetailApi";
    public static final String EXCHANGES = "api/app/projectDetailExchangeApi";
    public static final String CHAIN = "api/app/projectDetailChainExchangeApi";
    public static final String CHAIN_LIST = "api/app/projectDetailChainExchangeListApi";
    public static final String RICH_LIST = "api/app/projectDetailRichList";
    public static final String ADDRESS = "api/app/addrDetailApi";
    public static final String ADDRESS_TXS = "api/app/addrDetailExchangeListApi";
    public static final String TX = "api/app/addrDetailExchangeDetailApi";
    public static final int PAGE_SIZE = 10, RICH_PAGE_SIZE = 20;

    private static final JsonObject SEED = load();
    private static final LocalDate AS_OF = LocalDate.parse(SEED.get("as_of").getAsString());
    @SuppressWarnings("unchecked")
    private static final List<Map<String, Object>> INDICATORS = (List<Map<String, Object>>) State.plain(SEED.get("indicators"));
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Holders and transactions of a chain (BTC, ETH) by the coins' seed: the same for every server. */
    private static final Map<String, Chain> CHAINS = new ConcurrentHashMap<>();

    private QuoteProjectApi() {}

    public static void register(ApiServer s) {
        s.route(DISCLOSURE, (p, r) -> {
            Map<String, Object> coin = Coins.find(s, p.get("coin_uuid"));
            return coin == null ? ApiServer.fail(0, "no such project") : ApiServer.ok(1, disclosure(s, coin, Accounts.current(p, r)));
        });
        s.route(DETAIL, (p, r) -> {
            Map<String, Object> coin = Coins.find(s, p.get("coin_uuid"));
            if (coin == null) return ApiServer.fail(0, "no such project");
            Map<String, Object> d = prices(s, coin);
            String me = Accounts.current(p, r);
            d.put("market_rank", "#" + coin.get("rank"));
            d.put("usd_turnover_day", String.format(Locale.ROOT, "%.0f", Coins.usd(s, num(coin.get("volume_cny")))));
            d.put("exchange_num", String.format(Locale.ROOT, "%.0f", num(coin.get("volume_cny")) / num(coin.get("price_cny"))));
            d.put("follow", me != null && SearchApi.coinFollows(s, me).contains(coin.get("coin_uuid")) ? 1 : 0);
            return ApiServer.ok(1, d);
        });
        s.route(EXCHANGES, (p, r) -> {
            Map<String, Object> coin = Coins.find(s, p.get("coin_uuid"));
            if (coin == null) return ApiServer.fail(0, "no such project");
            List<String> quotes = new ArrayList<>();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : exchanges()) {
                for (Object pair : (List<?>) e.get("pairs")) {
                    String[] c = ((String) pair).split("/");
                    if (!c[0].equals(coin.get("symbol"))) continue;
                    if (!quotes.contains(c[1].toLowerCase(Locale.ROOT))) quotes.add(c[1].toLowerCase(Locale.ROOT));
                    if (c[1].equalsIgnoreCase(p.getOrDefault("pair_two", ""))) rows.add(quote(s, e, coin, Coins.find(s, c[1])));
                }
            }
            Map<String, Object> data = page(rows, intOr(p, "index", 1), PAGE_SIZE);
            data.put("pairList", quotes);
            return ApiServer.ok(1, data);
        });
        s.route(CHAIN, (p, r) -> {
            Map<String, Object> coin = Coins.find(s, p.get("coin_uuid"));
            int[] period = period(p);
            if (coin == null || period == null) return ApiServer.fail(0, coin == null ? "no such project" : "cate must be 0 to 4");
            List<Object> top = new ArrayList<>(), center = new ArrayList<>();
            for (String id : p.getOrDefault("chose_type", "").split(",")) {
                int j = indicator(id.trim());
                if (j < 0) continue;
                List<Object> line = new ArrayList<>();
                for (int i = period[0] - 1; i >= 0; i--) line.add(Map.of("name", INDICATORS.get(j).get("name"), "value", value(coin, j, i * period[1]), "create_time", AS_OF.minusDays((long) i * period[1]).toString()));
                top.add(Map.of("linedata", line));
            }
            if (top.isEmpty()) return ApiServer.fail(0, "请选择指标");
            for (int j = 0; j < INDICATORS.size(); j++) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("id", INDICATORS.get(j).get("id"));
                v.put("name", INDICATORS.get(j).get("name"));
                v.put("value", value(coin, j, 0));
                v.put("rate", rate(coin, j, 0, (period[0] - 1) * period[1]));
                center.add(v);
            }
            return ApiServer.ok(1, Map.of("top", top, "center", center));
        });
        s.route(CHAIN_LIST, (p, r) -> {
            Map<String, Object> coin = Coins.find(s, p.get("coin_uuid"));
            int[] period = period(p);
            if (coin == null || period == null) return ApiServer.fail(0, coin == null ? "no such project" : "cate must be 0 to 4");
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < period[0]; i++) {
                List<Object> cells = new ArrayList<>();
                for (int j = 0; j < 4; j++) cells.add(Map.of("name", INDICATORS.get(j).get("name"), "value", value(coin, j, i * period[1]), "rate", rate(coin, j, i * period[1], (i + 1) * period[1])));
                rows.add(Map.of("date", AS_OF.minusDays((long) i * period[1]).toString(), "list", cells));
            }
            Map<String, Object> data = page(rows, intOr(p, "index", 1), PAGE_SIZE);
            data.put("time", "更新于 " + AS_OF);
            return ApiServer.ok(1, data);
        });
        s.route(RICH_LIST, (p, r) -> {
            Map<String, Object> coin = Coins.find(s, p.get("coin_uuid"));
            if (coin == null) return ApiServer.fail(0, "no such project");
            List<Object> rows = new ArrayList<>();
            double[] groups = new double[3];
            for (Holder h : chain(chainOf(coin)).holdersOf(coin)) {
                rows.add(Map.of("rank", h.rank, "address", h.address, "amount", amount(h.amount), "rate", String.format(Locale.ROOT, "%.4f", h.share * 100)));
                groups[h.rank <= 10 ? 0 : h.rank <= 50 ? 1 : 2] += h.share * 100;
            }
            Map<String, Object> data = page(rows, intOr(p, "index", 1), RICH_PAGE_SIZE);
            data.put("chouma", List.of(slice("TOP1-10", groups[0]), slice("TOP11-50", groups[1]), slice("TOP51-100", groups[2]),
                    slice("其他", 100 - groups[0] - groups[1] - groups[2])));
            return ApiServer.ok(1, data);
        });
        s.route(ADDRESS, (p, r) -> {
            Chain chain = chain(p.get("type"));
            Holder h = chain == null ? null : chain.byAddress.get(p.getOrDefault("addr", ""));
            if (h == null) return ApiServer.fail(0, "没有这个地址");
            Map<String, Object> d = new LinkedHashMap<>();
            boolean native_ = h.coin.get("symbol").equals(chain.type);
            double own = native_ ? h.amount : 0.01 * (h.rank % 50 + 1);
            d.put("balance", amount(own) + " " + chain.type);
            d.put("balance_usd", "≈$" + String.format(Locale.ROOT, "%.2f", own * usd(s, Coins.find(s, chain.type))));
            d.put("token_balance", native_ ? null : amount(h.amount) + " " + h.coin.get("symbol"));
            return ApiServer.ok(1, d);
        });
        s.route(ADDRESS_TXS, (p, r) -> {
            Chain chain = chain(p.get("type"));
            String addr = p.getOrDefault("addr", "");
            if (chain == null || !chain.byAddress.containsKey(addr)) return ApiServer.fail(0, "没有这个地址");
            List<Object> rows = new ArrayList<>();
            for (Tx t : chain.byParty.getOrDefault(addr, List.of())) rows.add(chain.type.equals("BTC") ? btcRow(t, addr) : ethRow(t, addr));
            return ApiServer.ok(1, Map.of("list", Map.of("hashDetail", page(rows, intOr(p, "index", 1), PAGE_SIZE).get("list"))));
        });
        s.route(TX, (p, r) -> {
            Chain chain = chain(p.get("type"));
            Tx t = chain == null ? null : chain.byHash.get(p.getOrDefault("addr", ""));
            if (t == null) return ApiServer.fail(0, "没有这笔交易");
            Map<String, Object> d = new LinkedHashMap<>();
            if (chain.type.equals("BTC")) {
                d.put("baseInfo", Map.of("blockHeight", String.valueOf(t.block()), "blockTime", t.time(), "confirmNum", String.valueOf(t.k / 3 + 1),
                        "virtualSize", (226 + (t.k % 3) * 34) + " bytes"));
                d.put("address_in", List.of(party(t.from.address, t.amount * 1.5)));
                d.put("address_out", List.of(party(t.to.address, t.amount), party(t.from.address, t.amount * 0.5)));
            } else {
                boolean token = !t.from.coin.get("symbol").equals("ETH");
                int used = token ? 45000 + t.k % 5000 : 21000, gwei = 20 + t.k % 30;
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("from", t.from.address);
                h.put("to", t.to.address);
                h.put("block_height", String.valueOf(t.block()));
                h.put("amount", amount(t.amount) + " " + t.from.coin.get("symbol"));
                h.put("time", t.time());
                h.put("status", t.status());
                d.put("hashDetail", h);
                d.put("gasdetail", Map.of("gaslimit", token ? "60000" : "21000", "gas_used_by_txn", String.valueOf(used),
                        "gas_price", gwei + " Gwei", "actual_tx_cost", String.format(Locale.ROOT, "%.6f ETH", used * gwei / 1e9)));
            }
            return ApiServer.ok(1, d);
        });
    }

    // ---- the project page ----

    /** Prices, follow, seal, relation-map allowance, the coin's talk and its questions (QuoteDetailApi adds the rest). */
    private static Map<String, Object> disclosure(ApiServer s, Map<String, Object> coin, String me) {
        Map<String, Object> d = prices(s, coin);
        for (String k : List.of("id", "coin_uuid", "symbol", "name", "name_en", "cover_pic")) d.put(k, coin.get(k));
        d.put("is_follow", me != null && SearchApi.coinFollows(s, me).contains(coin.get("coin_uuid")) ? 1 : 0);
        d.put("see_look_num", MembershipApi.grade(Accounts.user(s, me)) > 0 ? 10 : 0);
        d.put("chapter_url", num(coin.get("rank")) <= 3 ? "/static/chapter_top" + coin.get("rank") + ".png" : "");
        List<Object> talk = new ArrayList<>(), questions = new ArrayList<>();
        Set<Object> people = new LinkedHashSet<>();
        for (Map<String, Object> post : posts(s, coin)) {
            people.add(post.get("user_uuid"));
            Map<String, Object> author = Accounts.user(s, (String) post.get("user_uuid"));
            String title = String.valueOf(post.getOrDefault("title", "")).isEmpty() ? String.valueOf(post.get("content")) : (String) post.get("title");
            if ("5".equals(post.get("type"))) questions.add(Map.of("title", title, "count_comment", num(post.getOrDefault("count_comment", 0))));
            else if (talk.size() < 5) talk.add(Map.of("head_img", author == null ? "" : author.getOrDefault("head_img", ""), "title", title));
        }
        d.put("forum_num", people.size());
        d.put("talk_Bean", talk);
        d.put("post_wd_list", questions);
        d.put("post_wd_count_str", "问大家(" + questions.size() + ")");
        return d;
    }

    /** Posts about the coin, newest first. */
    private static List<Map<String, Object>> posts(ApiServer s, Map<String, Object> coin) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> post : FeedApi.feed(s).posts.values()) if (coin.get("coin_uuid").equals(post.get("coin_uuid"))) out.add(post);
        out.sort(Comparator.comparing((Map<String, Object> post) -> String.valueOf(post.get("create_time"))).reversed());
        return out;
    }

    /** Today's price in CNY and USD, change, day range (the rise or fall on top of a 0.5% swing), turnover and market value (USD). */
    private static Map<String, Object> prices(ApiServer s, Map<String, Object> coin) {
        Map<String, Object> d = new LinkedHashMap<>();
        double cny = num(coin.get("price_cny")), change = num(coin.get("change"));
        double high = cny * (1 + Math.max(change, 0) / 100 + 0.005), low = cny * (1 - Math.max(-change, 0) / 100 - 0.005);
        d.put("now_rmb_price", price(cny));
        d.put("now_us_price", price(Coins.usd(s, cny)));
        d.put("increase_range", String.format(Locale.ROOT, "%.2f", change));
        d.put("day_max_price", price(high));
        d.put("day_min_price", price(low));
        d.put("usd_day_max_price", price(Coins.usd(s, high)));
        d.put("usd_day_min_price", price(Coins.usd(s, low)));
        d.put("turnover_rate", String.format(Locale.ROOT, "%.2f", num(coin.get("volume_cny")) / num(coin.get("market_value_cny")) * 100));
        d.put("market_value", String.format(Locale.ROOT, "%.0f", Coins.usd(s, num(coin.get("market_value_cny")))));
        return d;
    }

    // ---- exchanges ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> exchanges() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object uuid : (List<Object>) State.plain(SEED.get("exchanges"))) out.add(QuoteDetailApi.entity((String) uuid));
        return out;
    }

    /** The coin on an exchange against a quote coin: the exchange's spread (0.1% per id step) as QuoteDetailApi prices its pairs. */
    private static Map<String, Object> quote(ApiServer s, Map<String, Object> exchange, Map<String, Object> coin, Map<String, Object> quote) {
        double cny = num(coin.get("price_cny")) * (1 + (num(exchange.get("id")) % 100) * 0.001);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("uuid", exchange.get("uuid"));
        v.put("exchange_name", exchange.get("name"));
        v.put("cover_pic", exchange.get("cover_pic"));
        v.put("price_usd", price(Coins.usd(s, cny) / usd(s, quote)));
        v.put("price_cny", String.format(Locale.ROOT, "%.2f", cny));
        v.put("price_change", String.format(Locale.ROOT, "%.2f%%", num(coin.get("change")) - num(quote.get("change"))));
        return v;
    }

    // ---- on-chain indicators ----

    /** Points and days between them of the period in cate (1 7 days, 2 a month, 3 three months, 4 a year, 0 all), or null. */
    private static int[] period(Map<String, String> p) {
        JsonObject periods = SEED.getAsJsonObject("periods");
        String cate = p.getOrDefault("cate", "");
        if (!periods.has(cate)) return null;
        return new int[] {periods.getAsJsonArray(cate).get(0).getAsInt(), periods.getAsJsonArray(cate).get(1).getAsInt()};
    }

    private static int indicator(String id) {
        for (int j = 0; j < INDICATORS.size(); j++) if (INDICATORS.get(j).get("id").equals(id)) return j;
        return -1;
    }

    /** Indicator j of the coin `daysBack` days before the seed's day: its base swinging ±15% by day, coin and indicator. */
    private static String value(Map<String, Object> coin, int j, int daysBack) {
        Map<String, Object> ind = INDICATORS.get(j);
        double base = ind.containsKey("per_supply_root") ? Math.sqrt(num(coin.get("supply"))) * num(ind.get("per_supply_root"))
                : ind.containsKey("per_cny_volume") ? num(coin.get("volume_cny")) * num(ind.get("per_cny_volume"))
                : num(coin.get("volume_cny")) / num(coin.get("price_cny")) * num(ind.get("per_coin_volume"));
        return String.valueOf(Math.round(base * (1 + 0.15 * Math.sin(daysBack / 4.0 + num(coin.get("id")) + j)) * (1 - 0.0005 * daysBack)));
    }

    /** Change of indicator j from `fromDaysBack` to `toDaysBack` (the later day), as "+1.23%". */
    private static String rate(Map<String, Object> coin, int j, int toDaysBack, int fromDaysBack) {
        double now = Double.parseDouble(value(coin, j, toDaysBack)), then = Double.parseDouble(value(coin, j, fromDaysBack));
        return String.format(Locale.ROOT, "%+.2f%%", then == 0 ? 0 : (now - then) / then * 100);
    }

    // ---- holders, addresses, transactions ----

    private record Holder(Map<String, Object> coin, int rank, String address, double amount, double share) {}

    private record Tx(int k, String hash, Holder from, Holder to, double amount) {
        /** The newest transaction (k = 0) was made at the end of the seed's day, each older one 11 minutes before. */
        String time() { return AS_OF.atTime(23, 59, 0).minusMinutes(11L * k).format(TIME); }
        long block() { return (from.coin.get("symbol").equals("BTC") ? 849000 : 20150000) - k / 3; }
        String status() { return k % 17 == 0 ? "Fail" : "Success"; }
    }

    private static final class Chain {
        final String type;
        final List<Holder> holders = new ArrayList<>();
        final Map<String, Holder> byAddress = new HashMap<>();
        final Map<String, Tx> byHash = new HashMap<>();
        final Map<String, List<Tx>> byParty = new HashMap<>();

        /** The coin's holders (holders per coin with top_share of the supply, falling as 1/(rank+4)), then transactions_per_address x holders transfers. */
        Chain(String type, List<Map<String, Object>> coins) {
            this.type = type;
            int n = SEED.get("holders").getAsInt();
            double sum = 0;
            for (int rank = 1; rank <= n; rank++) sum += 1.0 / (rank + 4);
            for (Map<String, Object> coin : coins) {
                for (int rank = 1; rank <= n; rank++) {
                    double share = SEED.get("top_share").getAsDouble() / (rank + 4) / sum;
                    Holder h = new Holder(coin, rank, address(type, coin.get("symbol") + ":" + rank), num(coin.get("supply")) * share, share);
                    holders.add(h);
                    byAddress.put(h.address, h);
                }
            }
            int all = holders.size(), count = all * SEED.get("transactions_per_address").getAsInt();
            for (int k = 0; k < count; k++) {
                Holder from = holders.get(k % all), to = holders.get((k * 37 + 11 + (k / all) * 13) % all);
                if (to == from) to = holders.get((k + 1) % all);
                Tx t = new Tx(k, hex(digest("SHA-256", type + ":tx:" + k)), from, to, from.amount * (0.001 + 0.0001 * (k % 37)));
                byHash.put(t.hash, t);
                byParty.computeIfAbsent(from.address, a -> new ArrayList<>()).add(t);
                if (to != from) byParty.computeIfAbsent(to.address, a -> new ArrayList<>()).add(t);
            }
        }

        List<Holder> holdersOf(Map<String, Object> coin) {
            List<Holder> out = new ArrayList<>();
            for (Holder h : holders) if (h.coin.get("coin_uuid").equals(coin.get("coin_uuid"))) out.add(h);
            return out;
        }
    }

    /** BTC for bitcoin, ETH (the account chain of every other coin, as the rich list names it) for the rest. */
    private static String chainOf(Map<String, Object> coin) {
        return "BTC".equals(coin.get("symbol")) ? "BTC" : "ETH";
    }

    /** The chain of a type (BTC or ETH, any case), built once from the seed coins; null for another type. */
    private static Chain chain(String type) {
        if (type == null || !(type.equalsIgnoreCase("BTC") || type.equalsIgnoreCase("ETH"))) return null;
        String t = type.toUpperCase(Locale.ROOT);
        return CHAINS.computeIfAbsent(t, k -> {
            List<Map<String, Object>> coins = new ArrayList<>();
            try (InputStream in = QuoteProjectApi.class.getResourceAsStream("/server/coins.json")) {
                for (Object c : (List<?>) State.plain(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("coins"))) {
                    @SuppressWarnings("unchecked") Map<String, Object> coin = (Map<String, Object>) c;
                    if (chainOf(coin).equals(k)) coins.add(coin);
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return new Chain(k, coins);
        });
    }

    /** A BTC-style (base58, starting with 1) or ETH-style (0x and 40 hex digits) address from a hash of the key. */
    private static String address(String type, String key) {
        if (type.equals("ETH")) return "0x" + hex(digest("SHA-1", key));
        String alphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder("1");
        for (byte b : digest("SHA-256", key)) if (sb.length() < 34) sb.append(alphabet.charAt((b & 0xff) % 58));
        return sb.toString();
    }

    /** An account-chain transaction as a row of the address's list. */
    private static Map<String, Object> ethRow(Tx t, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("tradehash", t.hash);
        v.put("amount", amount(t.amount) + " " + t.from.coin.get("symbol"));
        v.put("tradetime", t.time());
        v.put("from", t.from.address);
        v.put("to", t.to.address);
        v.put("direction", t.from.address.equals(viewer) ? "转出" : "转入");
        v.put("block", String.valueOf(t.block()));
        v.put("status", t.status());
        return v;
    }

    /** A BTC transaction as a row of the address's list: the sender's input, the receiver's output and the change back. */
    private static Map<String, Object> btcRow(Tx t, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("tx_hash", t.hash);
        v.put("change_value", (t.from.address.equals(viewer) ? "-" : "+") + amount(t.amount));
        v.put("tx_time", t.time());
        v.put("confirmations", String.valueOf(t.k / 3 + 1));
        v.put("block", String.valueOf(t.block()));
        v.put("address_from", List.of(party(t.from.address, t.amount * 1.5)));
        v.put("address_to", List.of(party(t.to.address, t.amount), party(t.from.address, t.amount * 0.5)));
        return v;
    }

    private static Map<String, Object> party(String address, double amount) {
        return Map.of("address", address, "amount", amount(amount));
    }

    // ---- for tests ----

    /** The address of a coin's holder of that rank (1 holds most). */
    public static String holder(ApiServer s, String coin, int rank) {
        Map<String, Object> c = Coins.find(s, coin);
        return chain(chainOf(c)).holdersOf(c).get(rank - 1).address;
    }

    /** The hashes of an address's transactions on a chain (BTC or ETH), newest first. */
    public static List<String> transactions(String type, String address) {
        List<String> out = new ArrayList<>();
        for (Tx t : chain(type).byParty.getOrDefault(address, List.of())) out.add(t.hash);
        return out;
    }

    // ---- helpers ----

    private static Map<String, Object> slice(String name, double percent) {
        return Map.of("name", name, "value", String.format(Locale.ROOT, "%.2f%%", percent));
    }

    private static Map<String, Object> page(List<Object> all, int index, int size) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPage", (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (Math.max(1, index) - 1) * size);
        data.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return data;
    }

    private static double usd(ApiServer s, Map<String, Object> coin) {
        return Coins.usd(s, num(coin.get("price_cny")));
    }

    private static String price(double v) {
        return String.format(Locale.ROOT, v >= 1 ? "%.2f" : "%.4f", v);
    }

    private static String amount(double v) {
        return String.format(Locale.ROOT, "%.4f", v);
    }

    private static int intOr(Map<String, String> p, String name, int def) {
        Integer v = StartApi.intParam(p, name);
        return v == null ? def : v;
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    private static byte[] digest(String algorithm, String key) {
        try {
            return MessageDigest.getInstance(algorithm).digest(key.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static JsonObject load() {
        try (InputStream in = QuoteProjectApi.class.getResourceAsStream("/server/quote_project.json")) {
            if (in == null) throw new IllegalStateException("/server/quote_project.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
