#!/usr/bin/env bash
# Stops what backend/start.sh started: the Parse Server and s3rver by PID, then PostgreSQL.
HERE="$(cd "$(dirname "$0")" && pwd)"
RUN_DIR="${RUN_DIR:-$HERE/run}"
for name in parse s3rver; do
  f="$RUN_DIR/$name.pid"
  [ -f "$f" ] || continue
  pid=$(cat "$f")
  if kill "$pid" 2>/dev/null; then
    for i in $(seq 1 40); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
    echo "stopped $name ($pid)"
  fi
  rm -f "$f"
done
PGVER=$(ls /usr/lib/postgresql 2>/dev/null | sort -n | tail -1)
[ -n "$PGVER" ] && pg_ctlcluster "$PGVER" main stop 2>/dev/null && echo "stopped postgresql $PGVER/main"
true
