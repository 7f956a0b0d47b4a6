// Stand-in for Twitter's users/show and profile image and Facebook's Graph "me" and "me/picture",
// which can't be reached from here: mounted on the Parse Server's express app, it answers for the
// identities that the app's sign-in stand-ins (stubs/com/parse/ParseTwitterUtils.java,
// ParseFacebookUtils.java) hold, with a placeholder avatar each, and 404 for any other.
const path = require('path');
const TWITTER = { cyriro_reader: { name: 'Casey Reader', avatar: 'twitter.png' } };
const FACEBOOK = { 'standin-access-token': { id: '1000002', name: 'Robin Reader', avatar: 'facebook.png' } };
const byId = (id) => Object.values(FACEBOOK).find((who) => who.id === id);

// Runs answer(who) for the known identity, else answers 404.
const known = (find, answer) => (req, res) => {
  const who = find(req);
  if (!who) return res.status(404).json({ error: 'Not found' });
  answer(who, req, res);
};
const avatar = (who, req, res) => res.sendFile(path.join(__dirname, 'avatars', who.avatar));

module.exports = (app) => {
  app.get('/twitter/1.1/users/show.json', known((req) => TWITTER[req.query.screen_name],
    (who, req, res) => res.json({ screen_name: req.query.screen_name, name: who.name })));
  app.get('/twitter/:screenName/profile_image', known((req) => TWITTER[req.params.screenName], avatar));
  app.get('/facebook/v2.8/me', known((req) => FACEBOOK[req.query.access_token],
    (who, req, res) => res.json({ id: who.id, name: who.name })));
  app.get('/facebook/v2.8/me/picture', known((req) => FACEBOOK[req.query.access_token],
    (who, req, res) => res.json({ data: { url: `${req.protocol}://${req.get('host')}/facebook/${who.id}/picture.png` } })));
  app.get('/facebook/:id/picture.png', known((req) => byId(req.params.id), avatar));
};
