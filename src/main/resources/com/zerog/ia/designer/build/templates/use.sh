# The VM that comes with the installer: unpacked and used.
tail -c +`expr $SCRIPT_SIZE + 1` "$self" | head -c $VM_SIZE > "$tmp/vm.tar.Z"
mkdir "$tmp/vm"
(cd "$tmp/vm" && gzip -dc ../vm.tar.Z | tar xf -)
if [ -x "$tmp/vm/@VM_EXE@" ]; then
    JAVA="$tmp/vm/@VM_EXE@"
fi
