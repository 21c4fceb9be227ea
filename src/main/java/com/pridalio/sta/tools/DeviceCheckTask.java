package com.pridalio.sta.tools;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;

class DeviceCheckTask implements Runnable {

   final Security security;

   DeviceCheckTask(Security security) {
      this.security = security;
   }

   @Override
   public void run() {
      // The file name is the three Security string constants joined, followed by Security's dot
      // and "bin".
      File licenseFile = new File(FileUtils.basePath + this.security.stringConstants.fileNamePrefix + this.security.stringConstants.fileNameBody + this.security.stringConstants.fileNameSuffix + this.security.pathSettings.dot + "bin");
      File settingsFolder = new File(FileUtils.basePath + FileUtils.settingsDir);
      if (settingsFolder.exists()) {
         if (!licenseFile.exists()) {
            String decodedString = this.security.decoder.decode("NDA9MDA0Qz0wQzQwPTAwNEY9MEY0MD0wMDQ3PTA3NTA9MDA0Mz0wMy81MD0wMDQzPTAzNDA9MDA0NT0wNTQwPTAwNDM9MDM1MD0wMDQ1PTA1NTA9MDA0Mj0wMjQwPTAwNDk9MDk1MD0wMDQ0PTA0NTA9MDA0OT0wOS80MD0wMDREPTBENDA9MDA0Rj0wRjQwPTAwNDQ9MDQ1MD0wMDQzPTAzLzQwPTAwNEI9MEI0MD0wMDQ1PTA1NTA9MDA0OT0wOV80MD0wMDRFPTBFNDA9MDA0Rj0wRjUwPTAwNDQ9MDRfNDA9MDA0Nj0wNjQwPTAwNEY9MEY1MD0wMDQ1PTA1NDA9MDA0RT0wRTQwPTAwNDQ9MDQuNDA9MDA0Mj0wMjQwPTAwNDk9MDk0MD0wMDRFPTBF");
            String message = "NDA9MDA0Qz0wQzQwPTAwNDk9MDk0MD0wMDQzPTAzLjQwPTAwNDI9MDI0MD0wMDQ5PTA5NDA9MDA0RT0wRSA0MD0wMDRFPTBFNDA9MDA0Rj0wRjUwPTAwNDQ9MDQgNDA9MDA0Nj0wNjQwPTAwNEY9MEY1MD0wMDQ1PTA1NDA9MDA0RT0wRTQwPTAwNDQ9MDQhCk00MD0wMDQxPTAxNTA9MDA0OT0wOTQwPTAwNDI9MDI0MD0wMDQ1PTA1IDUwPTAwNDU9MDU1MD0wMDQzPTAzNDA9MDA0NT0wNTUwPTAwNDI9MDIgNDA9MDA0Rj0wRjUwPTAwNDI9MDIgNDA9MDA0RD0wRDQwPTAwNEY9MEY0MD0wMDQ0PTA0IDQwPTAwNDE9MDE1MD0wMDQ1PTA1NTA9MDA0ND0wNDQwPTAwNDg9MDg0MD0wMDRGPTBGNTA9MDA0Mj0wMiA0MD0wMDQ1PTA1NDA9MDA0ND0wNDQwPTAwNDk9MDk1MD0wMDQ0PTA0IDUwPTAwNDQ9MDQ0MD0wMDQ4PTA4NDA9MDA0NT0wNSA0MD0wMDQxPTAxNTA9MDA0MD0wMDQwPTAwNEI9MEIgNDA9MDA0Nj0wNjQwPTAwNDk9MDk0MD0wMDRDPTBDNDA9MDA0NT0wNSA0MD0wMDQxPTAxNDA9MDA0RT0wRTQwPTAwNDQ9MDQgNDA9MDA0Mz0wMzQwPTAwNDg9MDg0MD0wMDQxPTAxNDA9MDA0RT0wRTQwPTAwNDc9MDc0MD0wMDQ1PTA1IDUwPTAwNDM9MDM1MD0wMDQ0PTA0NDA9MDA0MT0wMTUwPTAwNDI9MDI1MD0wMDQ0PTA0NTA9MDA0NT0wNTUwPTAwNDA9MDAgNDA9MDA0MT0wMTQwPTAwNDM9MDM1MD0wMDQ0PTA0NDA9MDA0OT0wOTUwPTAwNDY9MDY0MD0wMDQ5PTA5NTA9MDA0ND0wNDUwPTAwNDk9MDkgNTA9MDA0ND0wNDQwPTAwNEY9MEYgNDA9MDA0MT0wMTQwPTAwNEU9MEU0MD0wMDRGPTBGNTA9MDA0ND0wNDQwPTAwNDg9MDg0MD0wMDQ1PTA1NTA9MDA0Mj0wMiwgNTA9MDA0ND0wNDQwPTAwNEY9MEYgNTA9MDA0Mz0wMzQwPTAwNEI9MEI0MD0wMDQ5PTA5NTA9MDA0MD0wMCA0MD0wMDQxPTAxNDA9MDA0Mz0wMzQwPTAwNDM9MDM0MD0wMDQ1PTA1NTA9MDA0MD0wMDUwPTAwNDQ9MDQ0MD0wMDQ5PTA5NDA9MDA0RT0wRTQwPTAwNDc9MDcgNDA9MDA0Qz0wQzQwPTAwNDk9MDk0MD0wMDQzPTAzLiBBNTA9MDA0MD0wMDUwPTAwNDA9MDAgNDA9MDA0MT0wMTUwPTAwNDI9MDI0MD0wMDQ1PTA1IDQwPTAwNEQ9MEQ0MD0wMDRGPTBGNDA9MDA0ND0wNDQwPTAwNDk9MDk0MD0wMDQ2P";
            this.security.fileUtil.writeFile(decodedString, message, true);
            this.security.writeLicenseStatus();
         } else {
            security.errorIdentification = "18";

            try {
               // The whole file is read into one string first; a StringReader over it lets
               // readLine split it into lines.
               BufferedReader reader = new BufferedReader(new StringReader(this.security.fileUtil.readFileContent(licenseFile, true, false)));
               int lineNumber = 0;
               String licenseStatus = "";

               // Line 0 holds a flag, lines 1-3 the device identity and line 5 the status.
               while (true) {
                  String line = reader.readLine();
                  // End of input: the status check runs once, after every line has been compared,
                  // and then the loop ends. A file with fewer than six lines leaves licenseStatus
                  // empty, so the contains test fails and the license is reset.
                  if (line == null) {
                     if (!licenseStatus.contains("Status: SBC")) {
                        this.security.resetLicense();
                     } else {
                        // Example: a line "Status: SBC - 0x0" is reduced to "0x0".
                        licenseStatus = licenseStatus.replace("Status: SBC - ", "");
                        // The task returns without writing only when both the file and
                        // Security.getStatusValue() give "0x0"; every other outcome writes the
                        // status again.
                        if (licenseStatus.equals("0x0")) {
                           if ("0x0".equals(this.security.getStatusValue())) {
                              return;
                           }
                           this.security.writeLicenseStatus();
                        } else {
                           this.security.writeLicenseStatus();
                        }
                     }
                     break;
                  }

                  if (lineNumber != 0) {
                     if (lineNumber == 1) {
                        if (!line.equals(Build.BRAND)) {
                           this.security.resetLicense();
                        }
                     } else if (lineNumber == 2) {
                        if (!line.equals(Build.DEVICE)) {
                           this.security.resetLicense();
                        }
                     } else if (lineNumber == 3) {
                        if (!line.equals(Build.MODEL)) {
                           this.security.resetLicense();
                        }
                     } else if (lineNumber == 5) {
                        licenseStatus = line;
                     }
                  } else if (!line.equals("true")) {
                     this.security.writeLicenseStatus();
                  }

                  lineNumber++;
               }
            } catch (IOException e) {
               Security.logIOException(e);
            }
         }
      }

   }
}
