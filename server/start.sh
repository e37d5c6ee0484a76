#!/usr/bin/env bash
# Brings up the app's feedback back end on this machine: PostgreSQL (Debian's) and Parse Server
# (npm, from package-lock.json), with the class ModiData that the app writes to.
# Installs what is missing; running it again while the server runs is fine.
set -euo pipefail
cd "$(dirname "$0")"
APP_ID=modiji                                  # the app's setting parse_app_id
MASTER_KEY=${PARSE_MASTER_KEY:-modiji-master}  # server side only; the tests use it to clear ModiData
URL=http://localhost:1337/parse                # the app's setting parse_server_url
DB_URI=postgres://modiji:modiji@localhost:5432/modiji

command -v pg_ctlcluster >/dev/null || { apt-get update && apt-get install -y postgresql; }
[ -x node_modules/.bin/parse-server ] || npm ci --no-audit --no-fund

version=$(ls /etc/postgresql | sort -n | tail -n 1)
pg_ctlcluster "$version" main status >/dev/null || pg_ctlcluster "$version" main start
sql() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -tAc "$1"; }
[ -n "$(sql "SELECT 1 FROM pg_roles WHERE rolname = 'modiji'")" ] ||
  sql "CREATE ROLE modiji LOGIN PASSWORD 'modiji'"
[ -n "$(sql "SELECT 1 FROM pg_database WHERE datname = 'modiji'")" ] ||
  sql "CREATE DATABASE modiji OWNER modiji"

if ! curl -sf "$URL/health" >/dev/null; then
  setsid node_modules/.bin/parse-server --appId "$APP_ID" --masterKey "$MASTER_KEY" \
    --databaseURI "$DB_URI" --port 1337 --mountPath /parse >parse-server.log 2>&1 < /dev/null &
  for _ in $(seq 60); do curl -sf "$URL/health" >/dev/null && break; sleep 1; done
  curl -sf "$URL/health" >/dev/null || { cat parse-server.log; exit 1; }
fi

# A client may not create a class, so ModiData is made here with the master key (once).
key=(-H "X-Parse-Application-Id: $APP_ID" -H "X-Parse-Master-Key: $MASTER_KEY")
if ! curl -sf "${key[@]}" "$URL/schemas/ModiData" >/dev/null; then
  curl -sf "${key[@]}" -H "Content-Type: application/json" -X POST "$URL/schemas/ModiData" \
    -d '{"fields": {"Name": {"type": "String"}, "Like": {"type": "String"}}}' >/dev/null
fi
echo "Parse Server: $URL (log: server/parse-server.log)"
