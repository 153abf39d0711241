package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Before;
import org.junit.Test;

/** Rules of the backend stand-in, through HTTP as the app calls it. */
public class BackendTest {
    private final Backend backend = Backend.start();

    @Before
    public void clean() {
        backend.reset();
    }

    private JsonObject post(String route, JsonObject body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("welbebex.baseUrl") + "/api/2.0/" + route))
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        String reply = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    private JsonObject signedIn(String phone) {
        JsonObject auth = new JsonObject();
        auth.addProperty("uId", backend.userJson(phone).get("uId").getAsString());
        auth.addProperty("access_token", backend.openSession(phone));
        auth.addProperty("uuid", "device-" + phone);
        JsonObject body = new JsonObject();
        body.add("auth", auth);
        return body;
    }

    @Test
    public void wrongSmsCodeIsRejectedAndLoginRefused() throws Exception {
        JsonObject validate = new JsonObject();
        validate.addProperty("phoneNum", "972-500000001");
        String token = post("phoneValidate", validate).getAsJsonObject("content").get("access_token").getAsString();
        assertNotNull(backend.lastSmsCode("972-500000001"));

        JsonObject wrong = new JsonObject();
        wrong.addProperty("phoneNum", "972-500000001");
        wrong.addProperty("access_token", token);
        wrong.addProperty("pin", "not-the-code");
        wrong.addProperty("pinIv", "00000000000000000000000000000000");
        assertEquals("rejected", post("pinValidation", wrong).getAsJsonObject("content").get("validationResult").getAsString());
        assertEquals(402, post("loginBySms", wrong).get("code").getAsInt());
        assertEquals(401, post("sync", new JsonObject()).get("code").getAsInt());
    }

    @Test
    public void paymentNeedsThePinAndMovesBalances() throws Exception {
        backend.addUser("972-500000001", "Dana", "Payer", 100);
        backend.addUser("972-500000002", "Gil", "Manager", 0);
        JsonObject create = signedIn("972-500000002");
        create.addProperty("title", "Trip");
        JsonArray invited = new JsonArray();
        invited.add("972-500000001");
        create.add("pbMembers", invited);
        String groupId = post("createEvent", create).getAsJsonObject("content").getAsJsonObject("event").get("id").getAsString();

        JsonObject pin = signedIn("972-500000001");
        pin.addProperty("pin", "PIN-1234");
        pin.addProperty("secQueId", "1");
        pin.addProperty("secAns", "Oak school");
        assertEquals(200, post("setPaymentCodeAndSecurity", pin).get("code").getAsInt());

        JsonObject pay = signedIn("972-500000001");
        pay.addProperty("eventId", groupId);
        pay.addProperty("amount", 30.0);
        pay.addProperty("pin", "PIN-9999");
        JsonObject refused = post("pay", pay);
        assertEquals(601, refused.get("code").getAsInt());
        assertEquals(2, refused.getAsJsonObject("message").get("attempts").getAsInt());

        pay.addProperty("pin", "PIN-1234");
        assertEquals(200, post("pay", pay).get("code").getAsInt());
        assertEquals(70.0, backend.balanceOf("972-500000001"), 0.001);
        assertEquals(30.0, backend.groupBalance(groupId), 0.001);

        pay.addProperty("amount", 80.0);
        assertEquals("INSUFFICIENT_BALANCE", post("pay", pay).getAsJsonObject("message").get("scode").getAsString());
    }
}
