// Stand-in for a mail service: the Parse Server's email adapter records every mail (password
// resets among them) in $PARSE_OUTBOX as one JSON line each, instead of sending it.
const fs = require('fs');
const path = require('path');
const outbox = process.env.PARSE_OUTBOX || path.join(__dirname, 'outbox.jsonl');
function record(kind, options) {
  const entry = { kind, to: options.user ? options.user.get('email') : options.to, link: options.link, appName: options.appName, at: new Date().toISOString() };
  fs.appendFileSync(outbox, JSON.stringify(entry) + '\n');
}
module.exports = {
  sendMail: async (options) => record('mail', options),
  sendPasswordResetEmail: async (options) => record('passwordReset', options),
  sendVerificationEmail: async (options) => record('verification', options),
};
