// Stand-in for the account bundle's UserManager (sign-in): the signed-in user is read from the
// system properties moments.user.id (default "u1001") and moments.user.name (default "anan"),
// a user the API stand-in's seed data knows.
package com.cytavel.account.user;

public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return new UserInfo(System.getProperty("moments.user.id", "u1001"),
                System.getProperty("moments.user.name", "anan"));
    }

    public static class UserInfo {
        private final String userId;
        private final String userName;

        UserInfo(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
