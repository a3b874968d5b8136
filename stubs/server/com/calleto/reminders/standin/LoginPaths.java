// Part of the stand-in for the app's server: the relay lookup and the login.
package com.calleto.reminders.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LoginPaths {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/CloudSea/synch/security/getUserServerUrl", false, call -> {
            JsonObject reply = new JsonObject();
            if (store.userByLoginName(call.get("phone")) == null) {
                reply.addProperty("code", "1");
                reply.addProperty("message", "该手机号未注册");
            } else {
                reply.addProperty("code", "0");
                reply.addProperty("serverURL", server.base());
            }
            return reply;
        });
        server.route("/loginApp/verifyLogin", false, call -> {
            JsonObject user = store.userByLoginName(call.get("loginName"));
            if (user == null || !Store.text(user, "password").equals(call.get("passWord"))) {
                JsonObject reply = StandInServer.refused("用户名或密码错误");
                reply.addProperty("token", "");
                return reply;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "登录成功");
            reply.addProperty("token", store.issueToken(user));
            JsonArray userList = new JsonArray();
            for (JsonElement e : store.users) {
                JsonObject member = new JsonObject();
                member.addProperty("id", Store.text(e.getAsJsonObject(), "id"));
                member.addProperty("name", Store.text(e.getAsJsonObject(), "name"));
                userList.add(member);
            }
            reply.add("userlist", userList);
            reply.addProperty("userId", Store.text(user, "id"));
            reply.addProperty("loginName", Store.text(user, "loginName"));
            reply.addProperty("reportFlag", Store.text(user, "reportFlag"));
            reply.addProperty("isLeader", Store.text(user, "isLeader"));
            return reply;
        });
    }
}
