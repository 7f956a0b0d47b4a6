// Stand-in for the Twitter and Facebook sign-in services, which can't be reached from here: the
// Parse Server checks a user's Twitter or Facebook auth data with these adapters, which accept
// the identities that the app's sign-in stand-ins (stubs/com/parse/ParseTwitterUtils.java,
// ParseFacebookUtils.java) hold and refuse any other.
const IDENTITIES = {
  twitter: { id: '1000001', key: 'auth_token', token: 'standin-auth-token' },
  facebook: { id: '1000002', key: 'access_token', token: 'standin-access-token' },
};

function adapter(provider) {
  const identity = IDENTITIES[provider];
  return {
    // Called on the loaded adapter: the provider's own exchange with the real service before a
    // user is looked up is turned off, since validateAuthData checks the identity here.
    validateOptions() {
      this.beforeFind = undefined;
    },
    validateAppId: async () => {},
    validateAuthData: async (authData) => {
      if (authData.id !== identity.id || authData[identity.key] !== identity.token) {
        throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `${provider} auth is invalid for this user.`);
      }
    },
  };
}

module.exports = { twitter: adapter('twitter'), facebook: adapter('facebook') };
