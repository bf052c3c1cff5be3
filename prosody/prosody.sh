#!/bin/bash
# Starts or stops the app's XMPP server (Debian's prosody) on 127.0.0.1.
#   bash prosody/prosody.sh start|stop
# env: QQT_XMPP_DOMAIN  the XMPP domain, the same setting as the system property qqt.xmpp.domain
#                       (APIPath.XMPP_DOMAIN; default chat.example); rooms live on muc.<domain>
#      QQT_XMPP_PORT    client port (default 5222, the port SmackManager uses)
#      PROSODY_DIR      config, data, pid and log (default ${TMPDIR:-/tmp}/qqt-prosody, not in the repo)
set -eu
HERE=$(cd "$(dirname "$0")" && pwd)
DOMAIN=${QQT_XMPP_DOMAIN:-chat.example}
PORT=${QQT_XMPP_PORT:-5222}
BASE=${PROSODY_DIR:-${TMPDIR:-/tmp}/qqt-prosody}
PIDFILE=$BASE/prosody.shellpid

port_open() { (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; }
running() { [ -f "$PIDFILE" ] && grep -qs prosody "/proc/$(cat "$PIDFILE")/cmdline"; }

case "${1:-}" in
start)
  if running; then echo "prosody already running, pid $(cat "$PIDFILE")"; exit 0; fi
  if port_open; then echo "port $PORT already in use" >&2; exit 1; fi
  mkdir -p "$BASE/data" "$BASE/certs"
  sed -e "s#@BASE@#$BASE#g" -e "s#@PORT@#$PORT#g" -e "s#@DOMAIN@#$DOMAIN#g" \
    "$HERE/prosody.cfg.lua.template" > "$BASE/prosody.cfg.lua"
  nohup prosody -F --config "$BASE/prosody.cfg.lua" > "$BASE/prosody.stdout" 2>&1 < /dev/null &
  echo $! > "$PIDFILE"
  for _ in $(seq 1 100); do
    if port_open; then echo "prosody up on 127.0.0.1:$PORT ($DOMAIN), pid $(cat "$PIDFILE")"; exit 0; fi
    running || break
    sleep 0.1
  done
  echo "prosody did not come up" >&2; cat "$BASE/prosody.stdout" "$BASE/prosody.log" >&2 || true; exit 1
  ;;
stop)
  if ! running; then echo "prosody not running"; exit 0; fi
  PID=$(cat "$PIDFILE")
  kill "$PID"
  for _ in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
  if kill -0 "$PID" 2>/dev/null; then kill -9 "$PID"; fi
  rm -f "$PIDFILE"
  echo "prosody stopped"
  ;;
*)
  echo "usage: $0 start|stop" >&2; exit 2
  ;;
esac
