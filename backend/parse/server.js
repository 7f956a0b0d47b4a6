// The app's Parse Server on loopback: PostgreSQL storage, files on disk, and from stubs/parse the
// recording mail adapter, the Twitter/Facebook sign-in adapters, the cloud functions and the
// Twitter/Facebook profile services.
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');
const mailAdapter = require('../../stubs/parse/mail-adapter');
const signIn = require('../../stubs/parse/auth-adapter');
const socialProfiles = require('../../stubs/parse/social-profiles');

const port = Number(process.env.PARSE_PORT || 1337);
const host = '127.0.0.1';
const publicServerURL = `http://${host}:${port}/parse`;

async function main() {
  const server = new ParseServer({
    appId: process.env.PARSE_APP_ID || 'cyriro',
    masterKey: process.env.PARSE_MASTER_KEY || 'cyriroMasterKey',
    masterKeyIps: ['127.0.0.1', '::1'],
    databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://parse:parse@127.0.0.1:5432/cyriro',
    filesAdapter: new FSFilesAdapter({ filesSubDirectory: '' }),
    cloud: path.join(__dirname, '..', '..', 'stubs', 'parse', 'cloud', 'main.js'),
    serverURL: publicServerURL,
    publicServerURL,
    appName: 'CyriRo',
    emailAdapter: mailAdapter,
    auth: { twitter: { module: signIn.twitter }, facebook: { module: signIn.facebook } },
    allowClientClassCreation: true,
    fileUpload: { enableForPublic: true, enableForAnonymousUser: true, enableForAuthenticatedUser: true },
    logLevel: process.env.PARSE_LOG_LEVEL || 'warn',
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  socialProfiles(app);
  const http = app.listen(port, host, () => console.log(`parse-server ready on ${publicServerURL}`));
  const stop = () => { http.close(); server.handleShutdown && server.handleShutdown(); process.exit(0); };
  process.on('SIGTERM', stop);
  process.on('SIGINT', stop);
}
main().catch((e) => { console.error(e); process.exit(1); });
