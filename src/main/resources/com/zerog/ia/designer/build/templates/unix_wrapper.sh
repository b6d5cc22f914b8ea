#!/bin/sh
# @PRODUCT@ installer for @PLATFORM@, made by InstallAnywhere.
#
#     sh install.bin [-i gui|console|silent] [-DNAME=value]...
#
# The installer's Java archive follows this script (after the VM archive
# when a VM comes with the installer).  It runs with the VM that comes with
# it, else the one of $JAVA_HOME, else the java on the PATH.
SCRIPT_SIZE=@SCRIPT_SIZE@
VM_SIZE=@VM_SIZE@
ARCHIVE_SIZE=@ARCHIVE_SIZE@
self="$0"
case "$self" in
    /*) ;;
    *) self="`pwd`/$self" ;;
esac
here=`dirname "$self"`
tmp="${TMPDIR:-/tmp}/install.$$"
mkdir -p "$tmp" || exit 1
trap 'rm -rf "$tmp"' 0
JAVA=""
@USE_VM@
if [ -z "$JAVA" ] && [ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/java" ]; then
    JAVA="$JAVA_HOME/bin/java"
fi
if [ -z "$JAVA" ]; then
    JAVA=`command -v java 2>/dev/null`
fi
if [ -z "$JAVA" ]; then
    echo "No Java VM was found to run the installer: install one or set JAVA_HOME." >&2
    exit 1
fi
tail -c +`expr $SCRIPT_SIZE + $VM_SIZE + 1` "$self" | head -c $ARCHIVE_SIZE > "$tmp/installer.jar"
CP="$tmp/installer.jar"
for resources in "$here/Resource1.zip" "$here/../Resource1.zip" "$here/../../Resource1.zip"; do
    if [ -f "$resources" ]; then
        CP="$CP:$resources"
    fi
done
"$JAVA" @JAVA_OPTIONS@ -cp "$CP" com.zerog.ia.installer.Main "$@"
status=$?
exit $status
