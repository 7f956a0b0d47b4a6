#!/usr/bin/env bash
# Starts the app's backends on loopback and waits until each answers: PostgreSQL (Debian), the
# Parse Server (backend/parse) with a fresh database, and s3rver (backend/s3) with the app's bucket.
# Env: PARSE_PORT (1337), S3_PORT (4568), RUN_DIR (backend/run). PIDs and logs go to $RUN_DIR.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
RUN_DIR="${RUN_DIR:-$HERE/run}"
PARSE_PORT="${PARSE_PORT:-1337}"
S3_PORT="${S3_PORT:-4568}"
mkdir -p "$RUN_DIR"

wait_for() { # url seconds name
  local url=$1 secs=$2 name=$3 i
  for ((i = 0; i < secs * 4; i++)); do
    if curl -sf -o /dev/null "$url"; then echo "$name ready ($url)"; return 0; fi
    sleep 0.25
  done
  echo "$name did not answer at $url within ${secs}s" >&2; tail -20 "$RUN_DIR/$name.log" >&2 || true; return 1
}

# 0. What an earlier start left running goes first (a server would keep its view of the old database)
bash "$HERE/stop.sh" >/dev/null

# 1. PostgreSQL, with a fresh database per start
PGVER=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$PGVER main" || pg_createcluster "$PGVER" main
pg_ctlcluster "$PGVER" main start 2>/dev/null || true
for i in $(seq 1 40); do pg_isready -q -h 127.0.0.1 -p 5432 && break; sleep 0.25; done
su postgres -c "psql -qtAc \"SELECT 1 FROM pg_roles WHERE rolname='parse'\"" | grep -q 1 \
  || su postgres -c "psql -qc \"CREATE ROLE parse LOGIN PASSWORD 'parse' CREATEDB\""
su postgres -c "dropdb --if-exists cyriro && createdb -O parse cyriro"

# 2. npm packages, as the lock files give them
for d in parse s3; do
  [ -d "$HERE/$d/node_modules" ] || (cd "$HERE/$d" && npm ci --no-audit --no-fund) >"$RUN_DIR/npm-$d.log" 2>&1
done

# 3. Parse Server (its working directory holds the uploaded files); $! is each server's own PID
rm -rf "$RUN_DIR/parse-data"; mkdir -p "$RUN_DIR/parse-data"; : > "$RUN_DIR/outbox.jsonl"
cd "$RUN_DIR/parse-data"
PARSE_PORT=$PARSE_PORT PARSE_OUTBOX="$RUN_DIR/outbox.jsonl" \
  PARSE_DATABASE_URI="postgres://parse:parse@127.0.0.1:5432/cyriro" \
  nohup node "$HERE/parse/server.js" >"$RUN_DIR/parse.log" 2>&1 &
echo $! >"$RUN_DIR/parse.pid"

# 4. s3rver with the bucket that cloud/CloudStorage.kt names; its listings' continuation tokens
#    are DES, which Node 17+ has only in OpenSSL's legacy provider
rm -rf "$RUN_DIR/s3-data"; mkdir -p "$RUN_DIR/s3-data"
NODE_OPTIONS=--openssl-legacy-provider nohup "$HERE/s3/node_modules/.bin/s3rver" -d "$RUN_DIR/s3-data" -a 127.0.0.1 -p "$S3_PORT" -s \
  --configure-bucket ppappcontent-3.0 >"$RUN_DIR/s3rver.log" 2>&1 &
echo $! >"$RUN_DIR/s3rver.pid"
cd "$HERE"

wait_for "http://127.0.0.1:$PARSE_PORT/parse/health" 60 parse
wait_for "http://127.0.0.1:$S3_PORT/" 30 s3rver
S3_PORT=$S3_PORT bash "$HERE/../stubs/s3/seed.sh"
