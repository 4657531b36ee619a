/*
 * Runs chained HTTP scraping steps: each getCurl2 call fills {n} placeholders with earlier
 * outputs, sends a GET or POST with optional credentials and headers, cuts the text between two
 * markers and appends it to the static result list. The list is shared by all instances and
 * cleared by each constructor, so one chain of steps reads and writes a single list. convert XORs
 * characters with a pad built from developer_id, and getXMLFromEncodedUrl passes the first line of
 * a fetched body through it. extractUrls and TextBetween pull .mp4 links and marked substrings out
 * of text.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Helping2 {

    /**
     * Index n holds the output of the n-th getCurl2 call since the last constructor call, and {n}
     * placeholders read from it.
     */
    public static ArrayList<String> result;
    public static String admob_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String developer_id = "YOUR_DEVELOPER_ID";
    public static String start_app_id = "YOUR_STARTAPP_APP_ID";
    String servicePath;
    Context context;
    OutputStreamWriter wr;

    public Helping2(Context context) {
        this.context = context;
        // Replacing the shared list starts a fresh chain and drops the results of any earlier
        // chain.
        result = new ArrayList<>();
    }

    /**
     * Always returns null; the step's outcome is the element appended to result, which is an empty
     * string when any exception occurs.
     */
    public String getCurl2(String service_url, String start, String end, String postData, String header_data) {
        // make Service Call

        int startIndex = 0, endIndex = 0;
        try {
            for (int i = 0; i < result.size(); i++) {

                // A URL that is exactly one placeholder takes the stored value unencoded, so a
                // whole earlier URL is not percent-encoded; any other URL gets UTF-8 URL-encoded
                // values.
                if (service_url.equals("{" + i + "}")) {
                    service_url = service_url.replaceAll(Pattern.quote("{" + i + "}"), result.get(i));
                } else {
                    service_url = service_url.replaceAll(Pattern.quote("{" + i + "}"), URLEncoder.encode(result.get(i), "UTF-8"));
                }
                // Markers and header data always receive the raw, unencoded values.
                start = start.replaceAll(Pattern.quote("{" + i + "}"), result.get(i));
                end = end.replaceAll(Pattern.quote("{" + i + "}"), result.get(i));

                if (postData.equals("{" + i + "}")) {
                    postData = postData.replaceAll(Pattern.quote("{" + i + "}"), result.get(i));
                } else {
                    postData = postData.replaceAll(Pattern.quote("{" + i + "}"), URLEncoder.encode(result.get(i), "UTF-8"));
                }

                header_data = header_data.replaceAll(Pattern.quote("{" + i + "}"), result.get(i));
            }

            DefaultHttpClient httpclient;
            HttpRequestBase request = null;
            httpclient = new DefaultHttpClient();
            List<NameValuePair> nameValuePairs;

            if (service_url.contains("@")) {

                // credentials embedded in the url: user:password@host
                String[] arr = service_url.split("@");
                String[] firstPart;
                if (service_url.contains("http://")) {
                    service_url = "http://" + arr[1];
                    arr[0] = arr[0].replace("http://", "");
                    firstPart = arr[0].split(":");
                } else if (service_url.contains("https://")) {
                    service_url = "https://" + arr[1];
                    arr[0] = arr[0].replace("https://", "");
                    firstPart = arr[0].split(":");
                } else {
                    service_url = arr[1];
                    firstPart = arr[0].split(":");
                }

                String authPassword = firstPart[1];
                String authUser = firstPart[0];
                httpclient.getCredentialsProvider().setCredentials(
                        AuthScope.ANY,
                        new UsernamePasswordCredentials(authUser, authPassword));
            }
            // Non-empty post data selects POST. "a=1&b=" yields the pairs a=1 and b="", because
            // the limit of -1 keeps the empty trailing value. A parameter without "=" throws and
            // the step records "".
            if (!postData.equals("")) {

                nameValuePairs = new ArrayList<>();
                String all_post_params[] = postData.split("&");
                for (int j = 0; j < all_post_params.length; j++) {

                    String post_params[] = all_post_params[j].split("=", -1);
                    nameValuePairs.add(new BasicNameValuePair(post_params[0], post_params[1]));
                }
                request = new HttpPost(service_url);
                ((HttpPost) request).setEntity(new UrlEncodedFormEntity(nameValuePairs));
            } else {
                request = new HttpGet(service_url);
            }
            if (!header_data.equals("")) {
                // Headers are separated by "|" and name from value by "=".
                String[] all_headers = header_data.split("\\|");
                for (int j = 0; j < all_headers.length; j++) {

                    String[] headers = all_headers[j].split("=");
                    // An Authorization value such as "Basic <base64>" is not sent as a header: its
                    // second token is Base64-decoded and split on ":" into user and password,
                    // which become client credentials.
                    if (headers[0].contains("Authorization")) {
                        String[] arr = headers[1].split(" ");
                        byte[] valueDecoded = Base64.decode(arr[1], Base64.DEFAULT);
                        arr = (new String(valueDecoded, "UTF-8")).split(":");
                        httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(arr[0], arr[1]));

                    } else {
                        request.setHeader(headers[0], headers[1]);
                    }
                }

            }

            HttpResponse response = httpclient.execute(request);
            String res = EntityUtils.toString(response.getEntity());

            // For res "<a>X</a>" with start "<a>" and end "</a>", startIndex is 3 and endIndex is
            // 4, so "X" is stored. An empty start keeps index 0, and an empty end cuts to the end
            // of the text. If either marker is missing, the whole response is stored.
            int last = res.length();
            if (!start.equals("")) {
                startIndex = res.indexOf(start);
                if (startIndex >= 0) startIndex += start.length();
            }
            if (!end.equals("") && startIndex >= 0) {
                endIndex = res.indexOf(end, startIndex);
            } else {
                endIndex = last;
            }
            if (startIndex < 0 || endIndex < 0) {

                result.add(res);
            } else {
                result.add(res.substring(startIndex, endIndex));
            }

            System.out.println("Result= " + result);
        } catch (Exception e) {
            // A failed step still takes its place, so later {n} placeholders keep their index.
            result.add("");
            System.out.println("Result= " + result);
            e.printStackTrace();

        }
        return null;

    }

    /**
     * Returns str unchanged when developer_id is empty or shorter than 8 characters after spaces
     * are removed, and returns "" for null input.
     */
    public static String convert(String str) {

        if (Helping2.developer_id.equals("")) {
            return str;
        }
        if (str == null) {
            return "";
        }
        char[] temp = str.toCharArray();
        // The space-free id is written back to the shared static field.
        Helping2.developer_id = Helping2.developer_id.replace(" ", "");
        int t_length = 32;
        if (Helping2.developer_id.length() < 8) {
            return str;
        }
        if (Helping2.developer_id.length() < 32) {
            t_length = Helping2.developer_id.length();
        }
        ArrayList<Integer> pad_array = new ArrayList<>();
        for (int i = 0; i < t_length; ++i) {
            // Each pad value keeps only the low five bits (0 to 31), and at most the first 32 id
            // characters are used, cycling through them per character.
            pad_array.add(Helping2.developer_id.charAt(i) & ((char) 31));
        }

        String new_str = "";
        int pad_pos = 0;
        for (int j = 0; j < str.length(); ++j) {
            int changed = str.charAt(j);
            int match = changed & 224;
            // Only characters with any of bits 5 to 7 set are changed, so characters below 32 pass
            // through. A pad of 3 turns 'A' (65) into 'B' (66). Only the low five bits change, so
            // converting twice with the same id restores the input.
            if (match >= 1) {
                changed ^= pad_array.get(pad_pos);
            }
            temp[j] = (char) changed;
            new_str += String.valueOf(temp[j]);
            pad_pos++;
            if (pad_pos == t_length) {
                pad_pos = 0;
            }
        }
        return new_str;
    }

    /**
     * Only the first line of the body is read and converted. Any exception is swallowed and leaves
     * null as the result.
     */
    public String getXMLFromEncodedUrl(String service_url) {

        String xml = null;
        try {
            // defaultHttpClient
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(service_url);
            HttpResponse httpResponse;
            HttpEntity httpEntity = null;
            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            InputStream is = httpEntity.getContent();
            if (is != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                String line = convert(bufferedReader.readLine());
                bufferedReader.close();
                xml = line;
            }

        } catch (Exception e) {

        }
        return xml;

    }

    /**
     * "%" is replaced last, and the inserted tokens contain no "%", so they are not re-replaced.
     * For example, "a=b" becomes "au00253Db".
     */
    public String encodeUrl(String url) {
        url = url.replace(":", "u00253A");
        url = url.replace("/", "u00252F");
        url = url.replace("?", "u00253F");
        url = url.replace("=", "u00253D");
        url = url.replace("&", "u002526");
        url = url.replace("%", "u002525");
        return url;


    }

    public List<String> extractUrls(String input) {


        List<String> result = new ArrayList<>();


        // Inside the character class, "\+-=" is a range from '+' to '=', which also covers digits,
        // ',', '.', '/', ':' and ';'.
        String REGEX = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";


        Pattern p = Pattern.compile(REGEX, Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(input);

        while (m.find()) {
            String s = input.substring(m.start(0), m.end(0));
            if (s.contains(".mp4")) {
                result.add(s.replaceAll("\\\\/", "/"));
            }

        }

        return result;

    }

    public String TextBetween(String start, String end, String plain) {


        // The markers are quoted as literals, and the lazy group takes the first, shortest match
        // without crossing a newline. For ("<b>", "</b>", "x<b>1</b><b>2</b>") the result is "1",
        // and "" when nothing matches.
        Pattern p = Pattern.compile(Pattern.quote(start) + "(.*?)" + Pattern.quote(end));
        Matcher m = p.matcher(plain);
        while (m.find()) {
            return m.group(1);
        }

        return "";
    }
}
