#!/bin/bash
# The README's start command: bash start.sh [account password]   (account = els_sub, e.g. 250000_1001 123456)
# Starts Prosody, then runs the app under Robolectric from its launcher screen against the stand-in backend (started
# in-process) and prints the texts of each screen it reaches; with an account it signs in on the login screen.
# env MVN_ARGS: extra Maven options (e.g. -o).
set -eu
cd "$(dirname "$0")"
bash prosody/prosody.sh start || echo "(no XMPP server: the chat login will fail)"
exec mvn -q ${MVN_ARGS:-} test-compile exec:java -Dexec.mainClass=org.junit.runner.JUnitCore -Dexec.arguments=cn.jalnerex.qqtels.Start \
  -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false -Dqqt.account="${1:-}" -Dqqt.password="${2:-}"
