/*
 * Registers, tests and unregisters pairs of a memory handle and a persist handle (several memory
 * handles at once through the array form), and sets or clears a per-memory-handle exception for an
 * int operation.
 */
package com.zerog.ia.api.pub;

/**
 *  Service: which variables a response file records and replays.
 */
public interface ReplayVariableService {
    boolean isRegistered(String memoryHandle, String persistHandle);

    void register(String[] memoryHandles, String persistHandle);

    void register(String memoryHandle, String persistHandle);

    void unregister(String memoryHandle, String persistHandle);

    void addVariableException(String memoryHandle, int operation);

    void removeVariableException(String memoryHandle);
}
